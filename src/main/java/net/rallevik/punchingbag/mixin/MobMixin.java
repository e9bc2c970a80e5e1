package net.rallevik.punchingbag.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.rallevik.punchingbag.PunchingBagConfig;
import net.rallevik.punchingbag.SandbagTracker;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Keeps mobs near a sandbag from despawning.
 *
 * When despawn prevention is enabled, the distance {@code checkDespawn} measures to the nearest
 * player is replaced by the smaller of that distance and the distance to the nearest sandbag, so
 * a sandbag keeps mobs around as a player standing there would.
 */
@Mixin(Mob.class)
public abstract class MobMixin {
    @WrapOperation(
            method = "checkDespawn",
            at = @At(value = "INVOKE",
                    target = "distanceToSqr(Lnet/minecraft/world/entity/Entity;)D")
    )
    private double mabo_punchingbag$sandbagKeepsMobsAlive(
            Entity nearestPlayer, Entity self, Operation<Double> original
    ) {
        // The vanilla distance is computed first, so with the option off behaviour is unchanged.
        double distSqr = original.call(nearestPlayer, self);
        if (!PunchingBagConfig.get().preventDespawn()) {
            return distSqr;
        }

        @Nullable Level level = self.level();
        // Both values are squared, so taking the minimum compares like with like. A sandbag can
        // only shorten the distance, never lengthen it.
        double toSandbag = SandbagTracker.nearestDistanceSqr(level, self.getX(), self.getY(), self.getZ());
        return Math.min(distSqr, toSandbag);
    }
}
