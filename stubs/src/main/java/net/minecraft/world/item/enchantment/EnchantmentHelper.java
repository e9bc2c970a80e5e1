// Stand-in for Minecraft's net.minecraft.world.item.enchantment.EnchantmentHelper.
package net.minecraft.world.item.enchantment;

import java.util.function.ToDoubleBiFunction;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) { return stack.getEnchantments().getOrDefault(enchantment, 0); }
    public static float modifyDamage(ServerLevel level, ItemStack weapon, Entity target, DamageSource source, float damage) { return damage + sum(weapon, (e, l) -> e.damage() * (l + 1)); }
    public static float modifyKnockback(ServerLevel level, ItemStack weapon, Entity target, DamageSource source, float knockback) { return knockback + sum(weapon, (e, l) -> e.knockback() * l); }
    public static float getDamageProtection(ServerLevel level, LivingEntity entity, DamageSource source) {
        float protection = 0.0F;
        for (EquipmentSlot slot : EquipmentSlot.VALUES) if (slot.getType() != EquipmentSlot.Type.HAND) protection += sum(entity.getItemBySlot(slot), (e, l) -> e.protection() * l);
        return source.is(DamageTypeTags.BYPASSES_INVULNERABILITY) ? 0.0F : protection;
    }
    /**
     * Both post-attack methods do nothing in this stub, while Minecraft's run the enchantments'
     * post-attack effects.
     */
    public static void doPostAttackEffectsWithItemSource(ServerLevel level, Entity target, DamageSource source, ItemStack weapon) {}
    public static void doPostAttackEffects(ServerLevel level, Entity target, DamageSource source) {}
    private static float sum(ItemStack stack, ToDoubleBiFunction<Enchantment, Integer> effect) {
        double total = 0;
        for (var e : stack.getEnchantments().entrySet()) total += effect.applyAsDouble(e.getKey().value(), e.getValue());
        return (float) total;
    }
}
