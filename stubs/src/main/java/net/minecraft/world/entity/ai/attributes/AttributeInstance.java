// Stand-in for Minecraft's AttributeInstance.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final Map<Identifier, AttributeModifier> modifiers = new HashMap<>();
    private double baseValue;

    public AttributeInstance(Holder<Attribute> attribute, double baseValue) { this.attribute = attribute; this.baseValue = baseValue; }

    public double getBaseValue() { return baseValue; }
    public void setBaseValue(double value) { baseValue = value; }
    /**
     * A modifier whose id is already present silently replaces the old one here, whereas the game
     * throws.
     */
    public void addTransientModifier(AttributeModifier modifier) { modifiers.put(modifier.id(), modifier); }
    public void removeModifier(Identifier id) { modifiers.remove(id); }

    public double getValue() {
        double add = baseValue, multBase = 1.0, multTotal = 1.0;
        for (AttributeModifier m : modifiers.values()) switch (m.operation()) {
            case ADD_VALUE -> add += m.amount();
            case ADD_MULTIPLIED_BASE -> multBase += m.amount();
            case ADD_MULTIPLIED_TOTAL -> multTotal *= 1.0 + m.amount();
        }
        return attribute.value().sanitizeValue(add * multBase * multTotal);
    }
}
