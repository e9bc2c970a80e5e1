// Stand-in for Minecraft's net.minecraft.world.entity.Mob (plain replacement for the tests' host).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    protected final List<Goal> targetSelector = new ArrayList<>();
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() { return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0); }
    protected void registerGoals() {}
    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }

    @Override
    public void aiStep() {
        super.aiStep();
        if (level().isClientSide() || isRemoved()) return;
        if (target != null && !target.isAlive()) target = null;
        if (target == null && tickCount % 10 == 0) {
            for (Goal goal : targetSelector) {
                if (goal.canUse()) {
                    goal.start();
                    break;
                }
            }
        }
        checkDespawn();
    }

    /** Discards the mob when the nearest player is beyond its category's despawn distance (128 blocks). */
    public void checkDespawn() {
        if (getType().getCategory().isPersistent()) return;
        Entity player = this.level().getNearestPlayer(this, -1.0);
        if (player != null) {
            double distanceSqr = player.distanceToSqr(this);
            int despawn = getType().getCategory().getDespawnDistance();
            if (distanceSqr > (double) despawn * despawn) discard();
        }
    }
}
