// Stand-in for Minecraft's EntityReference.
package net.minecraft.world.entity;

import java.util.UUID;

public record EntityReference<T extends Entity>(UUID getUUID) {
    public static <T extends Entity> EntityReference<T> of(T entity) { return new EntityReference<>(entity.getUUID()); }
}
