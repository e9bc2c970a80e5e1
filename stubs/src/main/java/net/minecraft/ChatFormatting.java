// Stand-in for Minecraft's ChatFormatting (the colours).
package net.minecraft;

import java.util.Locale;

public enum ChatFormatting {
    /**
     * Only some of Minecraft's colours, so ordinals differ from the real enum.
     */
    DARK_AQUA, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE;

    public String getName() { return name().toLowerCase(Locale.ROOT); }
}
