package net.rallevik.punchingbag.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.UUID;

import net.rallevik.punchingbag.OrbOwner;
import net.minecraft.core.UUIDUtil;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes orbs {@link OrbOwner owned}.
 *
 * An orb is picked up, drifts toward a nearby player, and merges with other orbs. Each is
 * guarded by asking which player may have it. No owner means unbound, and all three behave
 * exactly as before.
 */
@Mixin(ExperienceOrb.class)
public abstract class ExperienceOrbMixin implements OrbOwner {
    /**
     * Null means unbound. Every guard below checks for null first, so unbound orbs behave exactly
     * as vanilla.
     */
    @Unique
    private @Nullable UUID mabo_punchingbag$owner;

    @Override
    public @Nullable UUID mabo_punchingbag$orbOwner() {
        return mabo_punchingbag$owner;
    }

    @Override
    public void mabo_punchingbag$setOrbOwner(@Nullable UUID ownerId) {
        mabo_punchingbag$owner = ownerId;
    }

    // The owner is saved with the orb so the binding survives a reload.
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void mabo_punchingbag$save(ValueOutput output, CallbackInfo ci) {
        // Nothing is written for unbound orbs, so they save exactly as vanilla.
        if (mabo_punchingbag$owner != null) {
            output.store("mabo_punchingbag_owner", UUIDUtil.CODEC, mabo_punchingbag$owner);
        }
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void mabo_punchingbag$load(ValueInput input, CallbackInfo ci) {
        // A missing key loads as null, which makes the orb unbound. This overwrites any owner set
        // before the load.
        mabo_punchingbag$owner = input.read("mabo_punchingbag_owner", UUIDUtil.CODEC).orElse(null);
    }

    // A bound orb ignores every player but its owner.
    @Inject(method = "playerTouch", at = @At("HEAD"), cancellable = true)
    private void mabo_punchingbag$onlyOwnerPicksUp(Player player, CallbackInfo ci) {
        // Cancelling at HEAD skips all of vanilla's pickup for a non-owner, so the orb stays in
        // the world for its owner.
        if (mabo_punchingbag$owner != null && !mabo_punchingbag$owner.equals(player.getUUID())) {
            ci.cancel();
        }
    }

    // A bound orb only follows its owner, and only within the same range the vanilla search uses.
    @WrapOperation(
            method = "followNearbyPlayer",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/Level;getNearestPlayer(Lnet/minecraft/world/entity/Entity;D)Lnet/minecraft/world/entity/player/Player;"
            )
    )
    private @Nullable Player mabo_punchingbag$followOwner(
            Level level, Entity self, double range, Operation<@Nullable Player> original
    ) {
        if (mabo_punchingbag$owner == null) {
            return original.call(level, self, range);
        }

        // Null when the owner is not in this level. The orb then follows nobody rather than
        // falling back to the nearest player.
        Player owner = level.getPlayerByUUID(mabo_punchingbag$owner);
        // Squared distances are compared, so no square root is needed. For example, a range of 8
        // allows up to 64.
        return owner != null && owner.distanceToSqr(self) <= range * range ? owner : null;
    }

    // A bound orb never merges with another orb.
    @Inject(method = "canMerge(Lnet/minecraft/world/entity/ExperienceOrb;)Z", at = @At("HEAD"), cancellable = true)
    private void mabo_punchingbag$boundNeverAbsorbs(ExperienceOrb other, CallbackInfoReturnable<Boolean> cir) {
        // Together with the static overload below, this keeps a bound orb from ever merging in
        // either direction.
        if (mabo_punchingbag$owner != null) {
            cir.setReturnValue(false);
        }
    }

    // A bound orb is never accepted as a merge candidate either.
    @Inject(
            method = "canMerge(Lnet/minecraft/world/entity/ExperienceOrb;II)Z",
            at = @At("HEAD"), cancellable = true
    )
    private static void mabo_punchingbag$boundNeverAccepts(
            ExperienceOrb orb, int id, int value, CallbackInfoReturnable<Boolean> cir
    ) {
        // The cast works because this mixin makes every ExperienceOrb implement OrbOwner.
        if (((OrbOwner) orb).mabo_punchingbag$orbOwner() != null) {
            cir.setReturnValue(false);
        }
    }
}
