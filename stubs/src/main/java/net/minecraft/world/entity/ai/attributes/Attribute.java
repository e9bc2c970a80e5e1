// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attribute (a ranged numeric attribute).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue, minValue, maxValue;

    public Attribute(String descriptionId, double defaultValue, double minValue, double maxValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public double getDefaultValue() { return defaultValue; }
    /** Clamps into the attribute's range (NaN becomes the minimum). */
    public double sanitizeValue(double value) { return Double.isNaN(value) ? minValue : Math.clamp(value, minValue, maxValue); }

    @Override
    public String toString() { return descriptionId; }
}
