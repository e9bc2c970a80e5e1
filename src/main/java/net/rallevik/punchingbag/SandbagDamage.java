/*
 * Works out what one hit would do to a sandbag without applying it, passing the amount through
 * armor, the Resistance effect, enchantment protection and absorption in that order, and recording
 * in a DamageBreakdown how much each step removed. When an attacker is known, its attack figures
 * are copied into the same breakdown first. Each reduction step is skipped when the damage source
 * carries the matching bypass tag.
 */
package net.rallevik.punchingbag;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.jspecify.annotations.Nullable;

/**
 * Runs an arriving hit through the reductions Vanilla applies: armor,
 * resistance, protection and absorption.
 */
public final class SandbagDamage {

    private SandbagDamage() {
    }

    /**
     * @return The breakdown of the hit, ending in the damage left after all reductions.
     */
    public static DamageBreakdown compute(ServerLevel level, Mannequin bag, DamageSource source, float incoming, boolean partialByIFrame, AttackContext.@Nullable Attacker attacker) {
        DamageBreakdown breakdown = new DamageBreakdown();
        breakdown.incoming = incoming;
        breakdown.partialByInvulnerability = partialByIFrame;
        if (attacker != null) {
            breakdown.attackDamage = attacker.attackDamage();
            breakdown.strengthBonus = attacker.strengthBonus();
            breakdown.weaknessPenalty = attacker.weaknessPenalty();
            breakdown.chargeScale = attacker.chargeScale();
            breakdown.chargeLoss = attacker.chargeLoss();
            breakdown.itemBonus = attacker.itemBonus();
            breakdown.critBonus = attacker.critBonus();
            breakdown.enchantBonus = attacker.enchantBonus();
            // Runs only after every attacker field has been copied, so it sees the full set.
            breakdown.reconcile();
        }

        // Running amount; each step records the amount before it minus the amount after it.
        float amount = incoming;

        if (!source.is(DamageTypeTags.BYPASSES_ARMOR)) {
            float afterArmor = CombatRules.getDamageAfterAbsorb(
                    bag,
                    amount,
                    source,
                    bag.getArmorValue(),
                    (float) bag.getAttributeValue(Attributes.ARMOR_TOUGHNESS));
            breakdown.armorReduction = amount - afterArmor;
            amount = afterArmor;
        }

        // This tag skips both Resistance and protection, since the protection step is nested
        // inside this block.
        if (!source.is(DamageTypeTags.BYPASSES_EFFECTS)) {
            MobEffectInstance resistance = bag.getEffect(MobEffects.RESISTANCE);
            if (resistance != null && !source.is(DamageTypeTags.BYPASSES_RESISTANCE)) {
                // Amplifier 0 gives grade 5 and absorb 20, so 10 damage becomes 10 × 20 / 25 = 8
                // and the reduction is 2; amplifier 4 gives absorb 0 and no damage; a higher
                // amplifier makes absorb negative, which the max clamps to 0.
                int grade = (resistance.getAmplifier() + 1) * 5;
                int absorb = 25 - grade;
                float afterResistance = Math.max(amount * absorb / 25f, 0f);
                breakdown.resistanceReduction = amount - afterResistance;
                amount = afterResistance;
            }
            // Skipped once nothing is left, for example after Resistance has taken all of it.
            if (amount > 0f && !source.is(DamageTypeTags.BYPASSES_ENCHANTMENTS)) {
                float protection = EnchantmentHelper.getDamageProtection(level, bag, source);
                if (protection > 0f) {
                    float afterProtection = CombatRules.getDamageAfterMagicAbsorb(amount, protection);
                    breakdown.protectionReduction = amount - afterProtection;
                    amount = afterProtection;
                }
            }
        }

        if (amount < 0f) {
            amount = 0f;
        }

        float absorption = bag.getAbsorptionAmount();
        if (absorption > 0f) {
            // Absorption takes at most the remaining amount: 6 damage against 4 absorption records
            // 4 absorbed and leaves 2; the bag's absorption is only read here, never lowered.
            breakdown.absorbed = Math.min(amount, absorption);
            amount -= breakdown.absorbed;
        }

        breakdown.finalDamage = amount;
        return breakdown;
    }
}
