package net.rallevik.punchingbag.mixin;

import net.rallevik.punchingbag.SandbagTracker;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gives mobs hunting players a sandbag to swing at, after the player search fails.
 *
 * Only goals whose target type is {@code Player} or {@code ServerPlayer} are extended, and only
 * when their own search left {@code target} empty. The fallback picks the nearest sandbag within
 * the goal's follow distance, using the goal's targeting conditions.
 */
@Mixin(NearestAttackableTargetGoal.class)
public abstract class NearestAttackableTargetGoalMixin {
    @Shadow
    @Final
    protected Class<? extends LivingEntity> targetType;

    @Shadow
    @Final
    protected TargetingConditions targetConditions;

    @Shadow
    protected @Nullable LivingEntity target;

    @Inject(method = "findTarget", at = @At("TAIL"))
    private void mabo_punchingbag$alsoLookForSandbags(CallbackInfo ci) {
        // A player found by the goal's own search always wins; sandbags are only a fallback.
        if (this.target != null) {
            return;
        }
        // A reference comparison: goals targeting any other class, including LivingEntity, are
        // left alone.
        if (this.targetType != Player.class && this.targetType != ServerPlayer.class) {
            return;
        }

        NearestAttackableTargetGoal<?> self = (NearestAttackableTargetGoal<?>) (Object) this;
        Mob mob = ((TargetGoalAccessor) self).mabo_punchingbag$mob();
        // The anyIn check skips the box search in levels without sandbags.
        if (!(mob.level() instanceof ServerLevel level) || !SandbagTracker.anyIn(level)) {
            return;
        }

        double follow = ((TargetGoalAccessor) self).mabo_punchingbag$getFollowDistance();
        // The box is inflated by the follow distance on every axis. The conditions get the same
        // range, and distance is measured from the mob's eye height.
        this.target = level.getNearestEntity(
                SandbagTracker.within(level, mob.getBoundingBox().inflate(follow, follow, follow)),
                this.targetConditions.range(follow), mob, mob.getX(), mob.getEyeY(), mob.getZ()
        );
    }
}
