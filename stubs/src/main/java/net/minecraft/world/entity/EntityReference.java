// Stand-in for Minecraft's net.minecraft.world.entity.EntityReference (a reference to an entity by UUID).
package net.minecraft.world.entity;

import java.util.UUID;

public record EntityReference<T extends Entity>(UUID getUUID) {
    public static <T extends Entity> EntityReference<T> of(T entity) { return new EntityReference<>(entity.getUUID()); }
}
