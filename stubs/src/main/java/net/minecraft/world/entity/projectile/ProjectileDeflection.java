// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ProjectileDeflection (how a projectile is turned).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface ProjectileDeflection {
    ProjectileDeflection NONE = (projectile, deflector) -> {};
    /** Sends the projectile where the deflector looks, at its old speed. */
    ProjectileDeflection AIM_DEFLECT = (projectile, deflector) -> {
        if (deflector != null) {
            double speed = Math.sqrt(projectile.getDeltaMovement().lengthSqr());
            projectile.setDeltaMovement(deflector.getLookAngle().scale(speed));
        }
    };

    void deflect(Projectile projectile, Entity deflector);
}
