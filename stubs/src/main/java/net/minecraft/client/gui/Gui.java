// Stand-in for Minecraft's Gui.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public class Gui {
    public int width = 480, height = 270;
    private Screen screen;
    public Screen screen() { return screen; }
    public void setScreen(Screen next) {
        screen = next;
        if (next != null) next.init(width, height);
    }
}
