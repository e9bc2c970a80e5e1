// Stand-in for Minecraft's net.minecraft.client.gui.Font (plain replacement for the tests' host).
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** Text metrics from the JDK's sans-serif font at GUI pixel size. */
public class Font {
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, false, false);

    static {
        System.setProperty("java.awt.headless", "true");
    }

    public final int lineHeight = 9;
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);

    public int width(String text) {
        return text.isEmpty() ? 0 : (int) Math.ceil(awt.getStringBounds(text, CONTEXT).getWidth());
    }

    public int width(FormattedCharSequence text) { return width(text.text()); }

    public int width(Component text) { return width(text.getString()); }

    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }
}
