// Stand-in for Minecraft's Font.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    static { System.setProperty("java.awt.headless", "true"); }
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, false, false);
    public final int lineHeight = 9;
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    /**
     * Widths come from an AWT sans-serif font, not the game's glyphs.
     */
    public int width(String text) { return (int) Math.ceil(awt.getStringBounds(text, CONTEXT).getWidth()); }
    public int width(FormattedCharSequence text) { return width(text.text()); }
    public int width(Component text) { return width(text.getString()); }
    public enum DisplayMode { SEE_THROUGH }
}
