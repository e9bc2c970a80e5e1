// Stand-in for Minecraft's net.minecraft.util.Mth.
package net.minecraft.util;

public final class Mth {
    public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);

    private Mth() {}

    public static int floor(float value) { return (int) Math.floor(value); }
    public static int floor(double value) { return (int) Math.floor(value); }

    /** Into [-180, 180). */
    public static float wrapDegrees(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }

    public static double atan2(double y, double x) { return Math.atan2(y, x); }

    /** Turns from current toward target the short way round, by at most maxStep degrees. */
    public static float approachDegrees(float current, float target, float maxStep) {
        float step = Math.abs(maxStep);
        return current + clamp(wrapDegrees(target - current), -step, step);
    }

    public static float clamp(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
    public static float sin(double radians) { return (float) Math.sin(radians); }
    public static float cos(double radians) { return (float) Math.cos(radians); }
    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
}
