// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    protected final List<TargetGoal> targetSelector = new ArrayList<>();
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); registerGoals(); }

    public static AttributeSupplier.Builder createMobAttributes() { return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0); }
    protected void registerGoals() {}
    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }

    @Override
    public void aiStep() {
        super.aiStep();
        if (level().isClientSide() || isRemoved()) return;
        if (target != null && !target.isAlive()) target = null;
        if (target == null && tickCount % 10 == 0) targetSelector.stream().filter(TargetGoal::canUse).findFirst().ifPresent(TargetGoal::start);
        checkDespawn();
    }

    /**
     * Only the far despawn distance is checked; the game also despawns mobs at random past a
     * nearer distance and keeps name-tagged mobs.
     */
    public void checkDespawn() {
        MobCategory category = getType().getCategory();
        Entity player = level().getNearestPlayer(this, -1.0);
        if (!category.isPersistent() && player != null && player.distanceToSqr(this) > category.getDespawnDistance() * category.getDespawnDistance()) discard();
    }
}
