// Stand-in for Minecraft's net.minecraft.util.StringUtil.
package net.minecraft.util;

public final class StringUtil {
    private StringUtil() {}

    /** 1 to 16 characters, each a letter, digit or underscore. */
    public static boolean isValidPlayerName(String name) {
        return !name.isEmpty() && name.length() <= 16 && name.chars().allMatch(c -> c >= 'a' && c <= 'z'
                || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || c == '_');
    }
}
