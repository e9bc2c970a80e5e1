package net.rallevik.punchingbag.mixin;

import net.rallevik.punchingbag.AttackContext;
import net.rallevik.punchingbag.DamageBreakdown;
import net.rallevik.punchingbag.DamageNumbers;
import net.rallevik.punchingbag.SandbagAccess;
import net.rallevik.punchingbag.SandbagDamage;
import net.rallevik.punchingbag.SandbagState;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.Mannequin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps sandbags alive by absorbing damage.
 *
 * At {@link LivingEntity#actuallyHurt(ServerLevel, DamageSource, float)} a sandbag's hit is
 * computed and shown as damage numbers instead of being applied to its health. Damage that
 * bypasses invulnerability still goes through.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityDamageMixin {
    /**
     * Written at the head of hurtServer and read later in actuallyHurt for the same hit. Only
     * sandbags write it.
     */
    @Unique
    private boolean mabo_punchingbag$partialHit;

    // Notes at the head of hurtServer whether the hit lands while the invulnerability window is
    // still open, so SandbagDamage can treat it as a partial hit.
    @Inject(method = "hurtServer", at = @At("HEAD"))
    private void mabo_punchingbag$noteInvulnerability(
            ServerLevel level, DamageSource source, float damage, CallbackInfoReturnable<Boolean> cir
    ) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (SandbagAccess.isSandbag(self)) {
            // A hit is partial only while more than 10 invulnerability ticks remain and its damage
            // type does not bypass the cooldown.
            mabo_punchingbag$partialHit =
                    self.invulnerableTime > 10 && !source.is(DamageTypeTags.BYPASSES_COOLDOWN);
        }
    }

    @Inject(method = "actuallyHurt", at = @At("HEAD"), cancellable = true)
    private void mabo_punchingbag$absorbEverything(
            ServerLevel level, DamageSource source, float dmg, CallbackInfo ci
    ) {
        LivingEntity self = (LivingEntity) (Object) this;
        SandbagState state = SandbagAccess.stateOf(self);
        // Both checks are needed: the state drives the damage numbers, and SandbagDamage needs the
        // Mannequin type.
        if (state == null || !(self instanceof Mannequin mannequin)) {
            return;
        }

        // Returning here lets vanilla apply the damage, so health still drops for damage that
        // bypasses invulnerability.
        if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
            return;
        }

        // Takes the attack context that PlayerAttackMixin recorded for this mannequin.
        AttackContext.Attacker attacker = AttackContext.take(mannequin);
        DamageBreakdown breakdown =
                SandbagDamage.compute(level, mannequin, source, dmg, mabo_punchingbag$partialHit, attacker);
        DamageNumbers.show(level, mannequin, state, breakdown);
        // Cancelling skips vanilla's health reduction, so an absorbed hit only shows as numbers.
        ci.cancel();
    }
}
