// Stand-in for Minecraft's ARGB (packed 0xAARRGGBB colours).
package net.minecraft.util;

import java.awt.Color;

public interface ARGB {
    private static int ch(int c, int shift) { return c >>> shift & 0xFF; }
    private static int as8Bit(float value) { return Math.clamp(Mth.floor(value * 255.0F), 0, 255); }
    static int color(int alpha, int rgb) { return alpha << 24 | rgb & 0xFFFFFF; }
    static int color(float alpha, int rgb) { return color(as8Bit(alpha), rgb); }
    static int multiplyAlpha(int color, float alpha) { return color(as8Bit(ch(color, 24) / 255.0F * alpha), color); }
    static int opaque(int color) { return color | 0xFF000000; }
    static int white(float alpha) { return color(alpha, 0xFFFFFF); }

    static int setBrightness(int color, float brightness) {
        float[] hsb = Color.RGBtoHSB(ch(color, 16), ch(color, 8), ch(color, 0), null);
        return color(ch(color, 24), Color.HSBtoRGB(hsb[0], hsb[1], Math.clamp(brightness, 0.0F, 1.0F)));
    }

    static int srgbLerp(float t, int from, int to) {
        int out = 0;
        for (int s = 0; s < 32; s += 8) out |= Math.round(ch(from, s) + t * (ch(to, s) - ch(from, s))) << s;
        return out;
    }
}
