// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> ARMOR = of("armor", 0, 0, 30), ARMOR_TOUGHNESS = of("armor_toughness", 0, 0, 20),
            ATTACK_DAMAGE = of("attack_damage", 2, 0, 2048), ATTACK_KNOCKBACK = of("attack_knockback", 0, 0, 5),
            ATTACK_SPEED = of("attack_speed", 4, 0, 1024), FOLLOW_RANGE = of("follow_range", 32, 0, 2048),
            KNOCKBACK_RESISTANCE = of("knockback_resistance", 0, 0, 1), MAX_HEALTH = of("max_health", 20, 1, 1024),
            MOVEMENT_SPEED = of("movement_speed", 0.7, 0, 1024), SWEEPING_DAMAGE_RATIO = of("sweeping_damage_ratio", 0, 0, 1);

    private static Holder<Attribute> of(String name, double def, double min, double max) { return Holder.direct(new Attribute("attribute.name." + name, def, min, max)); }
}
