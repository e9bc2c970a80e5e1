// Stand-in for Minecraft's net.minecraft.client.gui.Gui (plain replacement for the tests' host).
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

import org.jspecify.annotations.Nullable;

public class Gui {
    /** GUI-scaled window size (1920x1080 at scale 4). */
    public int width = 480;
    public int height = 270;
    private @Nullable Screen screen;

    public @Nullable Screen screen() { return screen; }

    public void setScreen(@Nullable Screen next) {
        if (screen != null) screen.removed();
        screen = next;
        if (next != null) next.init(width, height);
    }
}
