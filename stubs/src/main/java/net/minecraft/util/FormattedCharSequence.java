// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence (here the plain string).
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    String text();
}
