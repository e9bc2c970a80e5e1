// Stand-in for Minecraft's net.minecraft.world.phys.EntityHitResult (where a look ray hit an entity).
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public record EntityHitResult(Entity getEntity, Vec3 getLocation) {
}
