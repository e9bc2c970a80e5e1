package net.rallevik.punchingbag.mixin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gives mannequins a default attribute set that includes attack damage.
 *
 * For the mannequin type the living-entity attributes plus attack damage are returned, built once
 * and reused. Every other type keeps its vanilla supplier.
 */
@Mixin(DefaultAttributes.class)
public abstract class DefaultAttributesMixin {
    @Unique
    private static @Nullable AttributeSupplier mabo_punchingbag$mannequinSupplier;

    /**
     * Cancelling at HEAD means the vanilla supplier map is never consulted for mannequins.
     */
    @Inject(method = "getSupplier", at = @At("HEAD"), cancellable = true)
    private static void mabo_punchingbag$mannequinGetsAttackDamage(
            EntityType<? extends LivingEntity> type, CallbackInfoReturnable<AttributeSupplier> cir) {
        // A reference comparison against the registered constant; every other type falls through
        // to vanilla.
        if (type != EntityTypes.MANNEQUIN) {
            return;
        }

        // Built on first request and cached in a static field. Every later mannequin gets the same
        // instance, with an attack damage base of 1.0.
        if (mabo_punchingbag$mannequinSupplier == null) {
            mabo_punchingbag$mannequinSupplier =
                    LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).build();
        }
        cir.setReturnValue(mabo_punchingbag$mannequinSupplier);
    }
}
