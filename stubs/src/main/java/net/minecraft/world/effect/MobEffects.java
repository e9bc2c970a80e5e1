// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects (the effects the mod reads).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class MobEffects {
    public static final Holder<MobEffect> STRENGTH = Holder.direct(new MobEffect().addAttributeModifier(Attributes.ATTACK_DAMAGE,
            Identifier.parse("effect.strength"), 3.0, AttributeModifier.Operation.ADD_VALUE));
    public static final Holder<MobEffect> WEAKNESS = Holder.direct(new MobEffect().addAttributeModifier(Attributes.ATTACK_DAMAGE,
            Identifier.parse("effect.weakness"), -4.0, AttributeModifier.Operation.ADD_VALUE));
    /** Handled by the damage flow: 20% less damage per level. */
    public static final Holder<MobEffect> RESISTANCE = Holder.direct(new MobEffect());
    public static final Holder<MobEffect> BLINDNESS = Holder.direct(new MobEffect());

    private MobEffects() {}
}
