// Stand-in for Minecraft's net.minecraft.network.chat.Style (here only the text colour).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import org.jspecify.annotations.Nullable;

public record Style(@Nullable ChatFormatting color) {
    public static final Style EMPTY = new Style(null);

    public Style withColor(@Nullable ChatFormatting newColor) { return new Style(newColor); }
}
