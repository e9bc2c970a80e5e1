// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect (a status effect and its attribute modifiers).
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private record Template(Holder<Attribute> attribute, Identifier id, double amount, AttributeModifier.Operation operation) {}

    private final List<Template> templates = new ArrayList<>();

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, Identifier id, double amount, AttributeModifier.Operation operation) {
        templates.add(new Template(attribute, id, amount, operation));
        return this;
    }

    /** The modifiers at this amplifier: each amount times (amplifier + 1). */
    public void createModifiers(int amplifier, BiConsumer<Holder<Attribute>, AttributeModifier> output) {
        for (Template t : templates) output.accept(t.attribute(), new AttributeModifier(t.id(), t.amount() * (amplifier + 1), t.operation()));
    }

    public void addModifiers(AttributeMap attributes, int amplifier) {
        createModifiers(amplifier, (attribute, modifier) -> {
            AttributeInstance instance = attributes.getInstance(attribute);
            if (instance != null) instance.addTransientModifier(modifier);
        });
    }

    public void removeModifiers(AttributeMap attributes) {
        for (Template t : templates) {
            AttributeInstance instance = attributes.getInstance(t.attribute());
            if (instance != null) instance.removeModifier(t.id());
        }
    }
}
