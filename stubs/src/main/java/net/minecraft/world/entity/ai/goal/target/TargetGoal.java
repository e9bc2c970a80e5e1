// Stand-in for Minecraft's TargetGoal (with Goal's canUse/start).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public abstract class TargetGoal {
    protected final Mob mob;

    public TargetGoal(Mob mob, boolean mustSee) { this.mob = mob; }

    public abstract boolean canUse();
    public void start() {}
    protected double getFollowDistance() { return mob.getAttributeValue(Attributes.FOLLOW_RANGE); }
}
