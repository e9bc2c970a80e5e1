// Stand-in for Minecraft's CombatRules.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public final class CombatRules {
    /**
     * The entity and source go unused here, while Minecraft also lets the attacker's weapon
     * enchantments adjust armour effectiveness.
     */
    public static float getDamageAfterAbsorb(LivingEntity entity, float damage, DamageSource source, float armor, float toughness) {
        return damage * (1.0F - Math.clamp(armor - damage / (2.0F + toughness / 4.0F), armor * 0.2F, 20.0F) / 25.0F);
    }
    public static float getDamageAfterMagicAbsorb(float damage, float protection) { return damage * (1.0F - Math.clamp(protection, 0.0F, 20.0F) / 25.0F); }
}
