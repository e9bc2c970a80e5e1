// Stand-in for Minecraft's net.minecraft.world.entity.ai.targeting.TargetingConditions (who may be targeted).
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    private final boolean combat;
    private double range = -1.0;

    private TargetingConditions(boolean combat) { this.combat = combat; }

    public static TargetingConditions forCombat() { return new TargetingConditions(true); }
    public static TargetingConditions forNonCombat() { return new TargetingConditions(false); }

    public TargetingConditions range(double range) {
        this.range = range;
        return this;
    }

    /** Alive, not the targeter, not a spectator (for combat), allied targets excluded, and within range. */
    public boolean test(ServerLevel level, LivingEntity targeter, LivingEntity target) {
        if (target == targeter || !target.isAlive() || target.level() != level) return false;
        if (combat && (target.isSpectator() || targeter != null && targeter.isAlliedTo(target))) return false;
        return targeter == null || range < 0.0 || targeter.distanceToSqr(target) <= range * range;
    }
}
