// Stand-in for Minecraft's NearestAttackableTargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final TargetingConditions targetConditions;
    protected LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob, mustSee);
        this.targetType = targetType;
        targetConditions = TargetingConditions.forCombat();
    }

    @Override public boolean canUse() { findTarget(); return target != null; }
    @Override public void start() { mob.setTarget(target); }

    // Run by Mob.aiStep on the server only.
    protected void findTarget() {
        ServerLevel level = (ServerLevel) mob.level();
        double follow = getFollowDistance();
        target = level.getNearestEntity(targetType == Player.class || targetType == ServerPlayer.class ? level.players()
                : level.getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(follow, 4.0, follow)),
                targetConditions.range(follow), mob, mob.getX(), mob.getEyeY(), mob.getZ());
    }
}
