// Stand-in for Minecraft's net.minecraft.util.ARGB.
package net.minecraft.util;

import java.awt.Color;

/** Packed 0xAARRGGBB colours. */
public final class ARGB {
    private ARGB() {}

    private static int ch(int c, int shift) { return c >>> shift & 0xFF; }
    private static int as8Bit(float value) { return Math.clamp(Mth.floor(value * 255.0F), 0, 255); }
    public static int color(int alpha, int rgb) { return alpha << 24 | rgb & 0xFFFFFF; }
    public static int color(float alpha, int rgb) { return color(as8Bit(alpha), rgb); }

    /** Same hue and saturation, the given HSB brightness (0..1); alpha kept. */
    public static int setBrightness(int color, float brightness) {
        float[] hsb = Color.RGBtoHSB(ch(color, 16), ch(color, 8), ch(color, 0), null);
        return color(ch(color, 24), Color.HSBtoRGB(hsb[0], hsb[1], Math.clamp(brightness, 0.0F, 1.0F)));
    }

    public static int multiplyAlpha(int color, float alpha) { return color(as8Bit(ch(color, 24) / 255.0F * alpha), color); }

    /** Each channel (alpha too) linearly from one colour to the other. */
    public static int srgbLerp(float t, int from, int to) {
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) out |= Math.round(ch(from, shift) + t * (ch(to, shift) - ch(from, shift))) << shift;
        return out;
    }

    public static int opaque(int color) { return color | 0xFF000000; }
    public static int white(float alpha) { return color(alpha, 0xFFFFFF); }
}
