// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeMap (one entity's attributes).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.Holder;

public class AttributeMap {
    private final AttributeSupplier supplier;
    private final Map<Holder<Attribute>, AttributeInstance> instances = new HashMap<>();

    public AttributeMap(AttributeSupplier supplier) { this.supplier = Objects.requireNonNull(supplier, "no default attributes"); }

    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        AttributeInstance instance = instances.get(attribute);
        if (instance == null && (instance = supplier.createInstance(attribute)) != null) instances.put(attribute, instance);
        return instance;
    }

    /** The current value; throws like the game when the type lacks the attribute. */
    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getInstance(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.value());
        return instance.getValue();
    }
}
