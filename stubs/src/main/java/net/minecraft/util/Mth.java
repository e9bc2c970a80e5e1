// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public interface Mth {
    float DEG_TO_RAD = (float) (Math.PI / 180.0);
    static int floor(float value) { return (int) Math.floor(value); }
    static double atan2(double y, double x) { return Math.atan2(y, x); }
    static float clamp(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
    /**
     * Uses exact Math.sin, where Minecraft reads a lookup table, so results may differ slightly.
     */
    static float sin(double radians) { return (float) Math.sin(radians); }
    static float cos(double radians) { return (float) Math.cos(radians); }
    static float lerp(float delta, float start, float end) { return start + delta * (end - start); }

    static float wrapDegrees(float degrees) {
        float d = degrees % 360.0F;
        return d >= 180.0F ? d - 360.0F : d < -180.0F ? d + 360.0F : d;
    }

    static float approachDegrees(float current, float target, float maxStep) {
        float step = Math.abs(maxStep);
        return current + clamp(wrapDegrees(target - current), -step, step);
    }
}
