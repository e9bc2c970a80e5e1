// Stand-in for Minecraft's net.minecraft.world.damagesource.CombatRules (armour and protection formulas).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public final class CombatRules {
    private CombatRules() {}

    /** Armour absorbs up to 80%: effective armour is armour − damage/(2 + toughness/4), at least 20% of it, at most 20. */
    public static float getDamageAfterAbsorb(LivingEntity entity, float damage, DamageSource source, float armor, float toughness) {
        float effective = Math.clamp(armor - damage / (2.0F + toughness / 4.0F), armor * 0.2F, 20.0F);
        return damage * (1.0F - effective / 25.0F);
    }

    /** Each protection point takes 4%, up to 20 points. */
    public static float getDamageAfterMagicAbsorb(float damage, float protection) {
        return damage * (1.0F - Math.clamp(protection, 0.0F, 20.0F) / 25.0F);
    }
}
