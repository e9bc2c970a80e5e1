// Stand-in for Minecraft's MobEffects.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import static net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADD_VALUE;
import static net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE;

public final class MobEffects {
    public static final Holder<MobEffect> STRENGTH = Holder.direct(new MobEffect().addAttributeModifier(ATTACK_DAMAGE, Identifier.parse("effect.strength"), 3.0, ADD_VALUE)),
            WEAKNESS = Holder.direct(new MobEffect().addAttributeModifier(ATTACK_DAMAGE, Identifier.parse("effect.weakness"), -4.0, ADD_VALUE)),
            RESISTANCE = Holder.direct(new MobEffect()), BLINDNESS = Holder.direct(new MobEffect());
}
