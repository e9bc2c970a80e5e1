// Stand-in for Minecraft's EntityTypeTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;

public interface EntityTypeTags {
    TagKey<EntityType<?>> REDIRECTABLE_PROJECTILE = TagKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace("redirectable_projectile"));
}
