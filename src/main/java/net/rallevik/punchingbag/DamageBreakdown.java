package net.rallevik.punchingbag;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.jspecify.annotations.Nullable;

/**
 * The receipt for one hit on a sandbag: every factor that moves the damage, from the attacker's outgoing
 * terms to the reductions on the incoming side, plus the final damage.
 *
 * <p>Whatever the outgoing terms don't account for lands in {@link #otherBonus}.
 */
public final class DamageBreakdown {
    /** Anything below this magnitude is never worth a line. */
    private static final float EPSILON = 0.05F;

    // The attacker's outgoing terms.
    public float attackDamage;
    public float strengthBonus;
    public float weaknessPenalty;
    /**
     * Defaults to full charge; charge is never shown as a line of its own.
     */
    public float chargeScale = 1.0F;
    public float chargeLoss;
    public float itemBonus;
    public float critBonus;
    public float enchantBonus;

    /**
     * Outgoing damage the receipt has no dedicated part for, derived by {@link #reconcile()} as the signed
     * remainder {@code incoming − known}.
     */
    public float otherBonus;

    /** The damage the bag received, before reductions. */
    public float incoming;

    // The incoming side.
    public float armorReduction;
    public float resistanceReduction;
    public float protectionReduction;
    public float absorbed;
    public float finalDamage;
    public boolean partialByInvulnerability;

    /**
     * Derives {@link #otherBonus} — the signed difference between what the bag received and what the outgoing
     * terms account for.
     */
    public void reconcile() {
        // Strength and Weakness are left out: when attackDamage comes from AttackContext.capture,
        // it already contains them.
        float known = attackDamage
                - chargeLoss
                + itemBonus
                + critBonus
                + enchantBonus;
        // Example: base 7 and crit 3.5 give known 10.5; incoming 12 leaves +1.5. The result is
        // negative when the bag received less than the terms predict.
        otherBonus = incoming - known;
    }

    /** A number at 2 dp half-up, trailing zeros stripped: 5.0 → "5", 4.166667 → "4.17". */
    public static String num(float value) {
        // toPlainString keeps 10 as "10" after stripTrailingZeros, not "1E+1". HALF_UP rounds
        // halves away from zero for negatives too.
        return BigDecimal.valueOf(value)
                .setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros()
                .toPlainString();
    }

    private static String signed(float value) {
        // Zero shows as "+0". The sign is taken before rounding.
        return (value >= 0.0F ? "+" : "-") + num(Math.abs(value));
    }

    /** The headline: just the final damage. */
    public Component headline() {
        return Component.literal(num(finalDamage));
    }

    /** The receipt lines, one per meaningful factor, in order. Empty when there's nothing to break down. */
    public List<Component> parts() {
        // At most 13 lines are produced, which stays under the 16-part limit of the damage
        // payload.
        List<Component> out = new ArrayList<>();

        // Outgoing: plain base, then the attacker's modifiers.
        add(out, "damage.mabo_punchingbag.base", "base", attackDamage, ChatFormatting.WHITE, false);
        add(out, "damage.mabo_punchingbag.strength", "str", strengthBonus, ChatFormatting.RED, true);
        // Penalties and reductions are negated so they show with a minus sign.
        add(out, "damage.mabo_punchingbag.weakness", "weak", -weaknessPenalty, ChatFormatting.DARK_PURPLE, true);
        add(out, "damage.mabo_punchingbag.charge", "charge", -chargeLoss, ChatFormatting.GRAY, true);
        add(out, "damage.mabo_punchingbag.item", "item", itemBonus, ChatFormatting.GOLD, true);
        add(out, "damage.mabo_punchingbag.crit", "crit", critBonus, ChatFormatting.YELLOW, true);
        add(out, "damage.mabo_punchingbag.enchant", "ench", enchantBonus, ChatFormatting.AQUA, true);
        add(out, "damage.mabo_punchingbag.other", "other", otherBonus, ChatFormatting.DARK_GRAY, true);

        // Incoming reductions.
        add(out, "damage.mabo_punchingbag.armor", "armor", -armorReduction, ChatFormatting.BLUE, true);
        add(out, "damage.mabo_punchingbag.resistance", "resist", -resistanceReduction, ChatFormatting.LIGHT_PURPLE, true);
        add(out, "damage.mabo_punchingbag.protection", "prot", -protectionReduction, ChatFormatting.DARK_AQUA, true);
        add(out, "damage.mabo_punchingbag.absorb", "absorb", -absorbed, ChatFormatting.YELLOW, true);

        if (partialByInvulnerability) {
            out.add(Text.tr("damage.mabo_punchingbag.iframe", "i-frame").withStyle(ChatFormatting.DARK_GRAY));
        }

        return out;
    }

    /** Appends a factor line unless its magnitude is below {@link #EPSILON}; signed values show a + or -. */
    private static void add(List<Component> into, String key, String fallback, float value, ChatFormatting color, boolean showSign) {
        // The raw value is compared, so 0.05 shows as "0.05" and 0.049 is dropped.
        if (Math.abs(value) < EPSILON) return;

        String number = showSign ? signed(value) : num(value);
        into.add(Component.literal(number + " ").append(Text.tr(key, fallback)).withStyle(color));
    }

    /**
     * Every factor of the receipt on a single line, separated by spaces, in the same order as {@link #parts()}.
     * {@code null} when there is nothing to show.
     */
    public @Nullable Component inlineParts() {
        List<Component> parts = parts();
        if (parts.isEmpty()) return null;

        MutableComponent joined = Component.empty();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) joined.append(Component.literal(" ").withStyle(ChatFormatting.DARK_GRAY));
            joined.append(parts.get(i));
        }
        return joined;
    }
}
