// Stand-in for Minecraft's NearestAttackableTargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final TargetingConditions targetConditions = TargetingConditions.forCombat();
    protected LivingEntity target;

    /**
     * mustSee is ignored here, so targets behind blocks can be chosen; the game rejects targets
     * out of sight when it is set.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) { super(mob); this.targetType = targetType; }
    @Override public boolean canUse() { findTarget(); return target != null; }
    @Override public void start() { mob.setTarget(target); }

    // the nearest entity of the target type within the follow distance
    protected void findTarget() {
        double follow = getFollowDistance();
        target = mob.level() instanceof ServerLevel level ? level.getNearestEntity(level.getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(follow, 4.0, follow)),
                targetConditions.range(follow), mob, mob.getX(), mob.getEyeY(), mob.getZ()) : null;
    }
}
