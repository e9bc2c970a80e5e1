// Stand-in for Minecraft's ProjectileDeflection.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;

public interface ProjectileDeflection {
    ProjectileDeflection AIM_DEFLECT = (p, deflector) -> p.setDeltaMovement(deflector.getLookAngle().scale(Math.sqrt(p.getDeltaMovement().lengthSqr())));

    void deflect(Projectile projectile, Entity deflector);
}
