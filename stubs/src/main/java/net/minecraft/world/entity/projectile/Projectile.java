// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Projectile (an owned, deflectable projectile).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
    private EntityReference<Entity> owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public EntityReference<Entity> getOwnerReference() { return owner; }

    /** Turns the projectile by the deflection; on the server the deflector's side becomes its owner. */
    public boolean deflect(ProjectileDeflection deflection, Entity deflector, EntityReference<Entity> newOwner,
                           boolean byAttack) {
        deflection.deflect(this, deflector);
        if (!level().isClientSide()) owner = newOwner;
        return true;
    }
}
