// Stand-in for Minecraft's TargetingConditions.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    private double range = -1.0;

    public static TargetingConditions forCombat() { return new TargetingConditions(); }
    public TargetingConditions range(double range) { this.range = range; return this; }

    /**
     * No line-of-sight, visibility or difficulty check is made, unlike the game's combat
     * conditions.
     */
    public boolean test(ServerLevel level, LivingEntity targeter, LivingEntity target) {
        if (target == targeter || !target.isAlive() || target.level() != level) return false;
        return targeter == null || !targeter.isAlliedTo(target) && (range < 0.0 || targeter.distanceToSqr(target) <= range * range);
    }
}
