// Stand-in for Minecraft's FormattedCharSequence (here the plain string).
package net.minecraft.util;

public interface FormattedCharSequence {
    String text();
}
