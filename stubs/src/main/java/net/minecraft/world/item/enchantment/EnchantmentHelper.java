// Stand-in for Minecraft's net.minecraft.world.item.enchantment.EnchantmentHelper (plain replacement for the tests' host).
package net.minecraft.world.item.enchantment;

import java.util.function.ToDoubleBiFunction;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {}

    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return stack.getEnchantments().getOrDefault(enchantment, 0);
    }

    /** Damage plus the damage bonus of every enchantment on the weapon. */
    public static float modifyDamage(ServerLevel level, ItemStack weapon, Entity target, DamageSource source, float damage) {
        return damage + sum(weapon, Enchantment::damageBonus);
    }

    public static float modifyKnockback(ServerLevel level, ItemStack weapon, Entity target, DamageSource source, float knockback) {
        return knockback + sum(weapon, (e, lvl) -> e.knockbackPerLevel() * lvl);
    }

    /** Protection points of the entity's worn (non-hand) equipment against this source. */
    public static float getDamageProtection(ServerLevel level, LivingEntity entity, DamageSource source) {
        if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return 0.0F;
        float protection = 0.0F;
        for (EquipmentSlot slot : EquipmentSlot.VALUES) {
            if (slot.getType() == EquipmentSlot.Type.HAND) continue;
            protection += sum(entity.getItemBySlot(slot), (e, lvl) -> e.protectionPerLevel() * lvl);
        }
        return protection;
    }

    /** Post-attack effects of the weapon's enchantments (none of the enchantments here has one). */
    public static void doPostAttackEffectsWithItemSource(ServerLevel level, Entity target, DamageSource source, ItemStack weapon) {}

    /** Post-attack effects of the attacker's equipment (none of the enchantments here has one). */
    public static void doPostAttackEffects(ServerLevel level, Entity target, DamageSource source) {}

    private static float sum(ItemStack stack, ToDoubleBiFunction<Enchantment, Integer> effect) {
        double total = 0;
        for (var e : stack.getEnchantments().entrySet()) total += effect.applyAsDouble(e.getKey().value(), e.getValue());
        return (float) total;
    }
}
