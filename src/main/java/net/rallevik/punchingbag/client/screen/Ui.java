/*
 * Shared ARGB colours, every one with a full alpha byte, plus drawing helpers and easing curves
 * for a menu. Each easing function clamps its input to 0..1. `approach` gives
 * frame-rate-independent smoothing. Every shape is built by `roundedRect` from axis-aligned fills.
 * `toggle`, `slider` and `button` reuse it, and their alpha argument multiplies their colours for
 * fading.
 */
package net.rallevik.punchingbag.client.screen;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;

/**
 * メニューの見た目を支える共通の色・部品・緩急。
 */
public final class Ui {
    /**
     * 画面の地と面の色。
     */
    public static final int WINDOW = 0xFF1C1C1E;
    public static final int WINDOW_EDGE = 0xFF3A3A3C;
    public static final int SIDEBAR = 0xFF121214;
    public static final int CONTENT = 0xFF0E0E10;
    public static final int CARD = 0xFF2C2C2E;
    public static final int CARD_RAISED = 0xFF3A3A3C;
    public static final int SEPARATOR = 0xFF48484A;

    /**
     * 文字と部品の色。
     */
    public static final int LABEL = 0xFFFFFFFF;
    public static final int LABEL_DIM = 0xFF98989F;
    public static final int LABEL_FAINT = 0xFF6E6E76;
    public static final int TRACK_OFF = 0xFF39393D;
    public static final int SLOT_WELL = 0xFF0A0A0C;

    private Ui() { }

    /**
     * 三次の先出し（終わりで緩む）。
     */
    public static float easeOut(final float t) {
        // Computes 1 - (1 - t)^3. For example, t = 0.5 gives 0.875.
        final float left = 1.0F - Mth.clamp(t, 0.0F, 1.0F);
        return 1.0F - left * left * left;
    }

    /**
     * 両端が緩く、真ん中を急に通る。
     */
    public static float easeInOut(final float t) {
        final float x = Mth.clamp(t, 0.0F, 1.0F);
        // Computes 4x^3 below the midpoint and its mirror above it; both halves give 0.5 at x =
        // 0.5. For example, x = 0.25 gives 0.0625.
        return x < 0.5F ? 4.0F * x * x * x : 1.0F - (float) Math.pow(-2.0F * x + 2.0F, 3) / 2.0F;
    }

    /**
     * 1 を少し越えて戻る先出し。c1≈1.70158 の標準形で、中間では 1 を越える。
     */
    public static float easeOutBack(final float t) {
        final float x = Mth.clamp(t, 0.0F, 1.0F) - 1.0F;
        final float c1 = 1.70158F;
        final float c3 = c1 + 1.0F;
        // x runs from -1 to 0, so t = 0 gives 0 and t = 1 gives 1. For example, t = 0.8 gives
        // about 1.047.
        return 1.0F + (c3 * x + c1) * x * x;
    }

    /**
     * current を target へ指数的に寄せる。フレームレートに依らず、rate は毎秒の速さ。
     */
    public static float approach(final float current, final float target, final float rate, final float dt) {
        // Because (1 - a)^2 = e^(-2·rate·dt), two half-length frames move exactly as far as one
        // full frame. For example, rate 10 and dt 0.1 cover about 63% of the gap. dt 0 leaves
        // current unchanged.
        final float amount = 1.0F - (float) Math.exp(-rate * dt);
        return current + (target - current) * amount;
    }

    /**
     * 角丸の矩形。角は一行ずつ削って描く。
     */
    public static void roundedRect(final GuiGraphicsExtractor graphics, final int x0, final int y0, final int x1, final int y1, final int radius, final int color) {
        // Nothing is drawn for an empty rectangle or a colour whose alpha byte is 0.
        if (x1 <= x0 || y1 <= y0 || color >>> 24 == 0) {
            return;
        }
        // The radius is capped at half the shorter side, so corners never overlap.
        final int r = Math.min(radius, Math.min(x1 - x0, y1 - y0) / 2);
        if (r <= 0) {
            graphics.fill(x0, y0, x1, y1, color);
            return;
        }
        // Fills the straight middle band, then adds each corner row with its own inset.
        graphics.fill(x0, y0 + r, x1, y1 - r, color);
        for (int i = 0; i < r; i++) {
            // 画素の中心で円弧の幅を測る。
            final double dy = r - i - 0.5;
            // For example, with r = 4, row 0 has dy = 3.5 and sqrt(3.75) ≈ 1.94, which rounds to
            // 2, giving inset 2. Row 3 has dy = 0.5, giving inset 0.
            final int inset = r - (int) Math.round(Math.sqrt(r * r - dy * dy));
            graphics.fill(x0 + inset, y0 + i, x1 - inset, y0 + i + 1, color);
            graphics.fill(x0 + inset, y1 - i - 1, x1 - inset, y1 - i, color);
        }
    }

    /**
     * 縁取りつきの角丸。
     */
    public static void roundedRect(final GuiGraphicsExtractor graphics, final int x0, final int y0, final int x1, final int y1, final int radius, final int fill, final int border) {
        // The inner shape is one pixel smaller with radius - 1, leaving a one-pixel border ring.
        roundedRect(graphics, x0, y0, x1, y1, radius, border);
        roundedRect(graphics, x0 + 1, y0 + 1, x1 - 1, y1 - 1, radius - 1, fill);
    }

    /**
     * 薄い区切り線。
     */
    public static void separator(final GuiGraphicsExtractor graphics, final int x0, final int x1, final int y, final float alpha) {
        // Draws a single pixel row.
        graphics.fill(x0, y, x1, y + 1, ARGB.multiplyAlpha(SEPARATOR, alpha));
    }

    /**
     * Pixel size of the toggle.
     */
    private static final int WIDTH = 22;
    private static final int HEIGHT = 12;

    /**
     * 固定サイズの切り替えつまみ。白いつまみが色味の上を滑る。
     */
    public static void toggle(final GuiGraphicsExtractor graphics, final int x, final int y, final float on, final int accent, final float alpha) {
        // The track colour blends from TRACK_OFF to the opaque accent as `on` goes from 0 to 1.
        final int track = ARGB.multiplyAlpha(ARGB.srgbLerp(Mth.clamp(on, 0.0F, 1.0F), TRACK_OFF, ARGB.opaque(accent)), alpha);
        roundedRect(graphics, x, y, x + WIDTH, y + HEIGHT, HEIGHT / 2, track);
        final int travel = WIDTH - HEIGHT + 2;
        // travel - 2 equals 10, so the 10-pixel knob moves from x+1 to x+11 and keeps a one-pixel
        // margin at both ends.
        final int knobX = x + 1 + Math.round(Mth.clamp(on, 0.0F, 1.0F) * (travel - 2));
        roundedRect(graphics, knobX, y + 1, knobX + HEIGHT - 2, y + HEIGHT - 1, (HEIGHT - 2) / 2, ARGB.white(alpha));
    }

    /**
     * 水平のスライダー。filled は 0 から 1 で、grab に応じてつまみが大きくなる。
     */
    public static void slider(final GuiGraphicsExtractor graphics, final int x0, final int y, final int x1, final float filled, final int accent, final float grab, final float alpha) {
        // The 4-pixel track sits 2 pixels below y, so its centre is y + 4, where the knob is
        // centred.
        final int trackY = y + 2;
        roundedRect(graphics, x0, trackY, x1, trackY + 4, 2, ARGB.multiplyAlpha(TRACK_OFF, alpha));
        final int knobX = x0 + Math.round(Mth.clamp(filled, 0.0F, 1.0F) * (x1 - x0));
        // The accent part is drawn only when the knob has moved off the start, to avoid an empty
        // fill.
        if (knobX > x0) {
            roundedRect(graphics, x0, trackY, knobX, trackY + 4, 2, ARGB.multiplyAlpha(ARGB.opaque(accent), alpha));
        }
        // The knob is 8 pixels wide at grab 0 and 12 at grab 1. Its radius equals half, so it is
        // drawn as a circle.
        final int half = 4 + Math.round(grab * 2.0F);
        roundedRect(graphics, knobX - half, y + 4 - half, knobX + half, y + 4 + half, half, ARGB.white(alpha));
    }

    /**
     * 角丸のボタン。文字は中央に置く。
     */
    public static void button(final GuiGraphicsExtractor graphics, final Font font, final Component label, final int x0, final int y0, final int x1, final int y1, final int fill, final int textColor, final float alpha) {
        roundedRect(graphics, x0, y0, x1, y1, 4, ARGB.multiplyAlpha(fill, alpha));
        // Centres the label horizontally by its width. Vertically, the middle is shifted up by
        // half a line height plus a one-pixel nudge.
        final int labelX = (x0 + x1) / 2 - font.width(label) / 2;
        final int labelY = (y0 + y1) / 2;
        graphics.text(font, label, labelX, labelY - font.lineHeight / 2 + 1, ARGB.multiplyAlpha(textColor, alpha), false);
    }

    /**
     * 項目群の見出し。
     */
    public static void groupHeader(final GuiGraphicsExtractor graphics, final Font font, final Component text, final int x, final int y, final float alpha) {
        // Headers always use the dim label colour, faded by alpha.
        graphics.text(font, text, x, y, ARGB.multiplyAlpha(LABEL_DIM, alpha), false);
    }
}
