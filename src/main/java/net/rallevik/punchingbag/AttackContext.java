package net.rallevik.punchingbag;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.jspecify.annotations.Nullable;

/**
 * The "attacker side" of a sandbag hit: captured when a player attacks and consumed once for the matching
 * target, so the breakdown math lives in one place.
 */
public final class AttackContext {
    /** The outgoing-side terms of one sandbag hit. */
    public record Attacker(
            float attackDamage,
            float strengthBonus,
            float weaknessPenalty,
            float chargeScale,
            float chargeLoss,
            float itemBonus,
            float critBonus,
            float enchantBonus) {}

    /**
     * One slot shared by every caller: a new begin() replaces a hit that was never taken.
     */
    private static @Nullable Attacker pending;

    /**
     * -1 means nothing is pending; it is always reset together with pending.
     */
    private static int pendingTargetId = -1;

    private AttackContext() {}

    public static void begin(Attacker attacker, Entity target) {
        pending = attacker;
        pendingTargetId = target.getId();
    }

    public static void clear() {
        pending = null;
        pendingTargetId = -1;
    }

    /**
     * Returns the pending attacker terms and clears them, but only if they were captured for {@code target};
     * otherwise returns {@code null} and leaves them pending.
     */
    public static @Nullable Attacker take(Entity target) {
        // A different target leaves the entry pending until its own target takes it, begin()
        // replaces it, or clear() runs.
        if (pending != null && pendingTargetId == target.getId()) {
            Attacker attacker = pending;
            clear();
            return attacker;
        }
        return null;
    }

    /**
     * Snapshots the attacker's outgoing terms at the moment of the hit.
     *
     * <p>The base comes from the attacker's {@code ATTACK_DAMAGE} attribute; Strength and Weakness are the
     * {@code ADD_VALUE} amounts their effects contribute to it. The charge loss applies the 0.2 floor plus the
     * squared charge scale.
     */
    public static Attacker capture(ServerLevel level, Player player, Entity target) {
        // The attribute value already includes the Strength and Weakness modifiers, so those two
        // terms are for display and are not added again.
        float base = (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE);
        float charge = player.getAttackStrengthScale(0.5F);

        float strength = attackDamageModifierOf(player, MobEffects.STRENGTH);
        // Negated so that a negative contribution to attack damage is stored as a positive
        // penalty.
        float weakness = -attackDamageModifierOf(player, MobEffects.WEAKNESS);

        // Scale the full uncharged enchant delta by the charge rather than re-evaluating it.
        ItemStack weapon = player.getWeaponItem();
        DamageSource source = weapon.getDamageSource(player);
        // This is the enchantment extra at full base, with no charge applied yet.
        float enchantDelta = EnchantmentHelper.modifyDamage(level, weapon, target, source, base) - base;

        // Example: base 10 at charge 0.5 gives 10 × (0.2 + 0.25 × 0.8) = 4, so chargeLoss is 6;
        // full charge loses 0, and zero charge keeps 20%.
        float effectiveBase = base * (0.2F + charge * charge * 0.8F);
        float chargeLoss = base - effectiveBase;
        // The enchant part scales linearly with charge, while the base scales with its square.
        float enchant = enchantDelta * charge;

        // The item and crit parts are computed from the charged base.
        float item = weapon.getItem().getAttackDamageBonus(target, effectiveBase, source);

        // Example: effectiveBase 4 and item 0 with charge above 0.9 give a crit bonus of 2.
        boolean crit = charge > 0.9F && canCriticalAttack(player, target);
        float critBonus = crit ? (effectiveBase + item) * 0.5F : 0.0F;

        return new Attacker(base, strength, weakness, charge, chargeLoss, item, critBonus, enchant);
    }

    /** Whether the player's hit counts as a critical one, to name the crit contribution. */
    private static boolean canCriticalAttack(Player player, Entity target) {
        return player.fallDistance > 0.0
                && !player.onGround()
                && !player.onClimbable()
                && !player.isInWater()
                && !player.isMobilityRestricted()
                && !player.isPassenger()
                && target instanceof LivingEntity
                && !player.isSprinting();
    }

    /**
     * The summed {@code ADD_VALUE} amount contributed to {@code ATTACK_DAMAGE} by an effect the entity has, or
     * 0 when the effect is absent.
     */
    private static float attackDamageModifierOf(LivingEntity entity, Holder<MobEffect> effectHolder) {
        MobEffectInstance effect = entity.getEffect(effectHolder);
        if (effect == null) return 0.0F;

        // A one-element array lets the lambda add to the total, because captured locals must be
        // effectively final.
        float[] total = {0.0F};
        effectHolder
                .value()
                .createModifiers(effect.getAmplifier(), (attribute, modifier) -> {
                    // Only flat additions to attack damage count; multiplying modifiers are
                    // ignored.
                    if (attribute.equals(Attributes.ATTACK_DAMAGE)
                            && modifier.operation() == AttributeModifier.Operation.ADD_VALUE) {
                        total[0] += (float) modifier.amount();
                    }
                });
        return total[0];
    }
}
