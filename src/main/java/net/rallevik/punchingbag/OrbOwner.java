package net.rallevik.punchingbag;

import java.util.UUID;

import org.jspecify.annotations.Nullable;

/**
 * An owner attached to an {@link net.minecraft.world.entity.ExperienceOrb}. {@code null} means the orb has no
 * owner.
 */
public interface OrbOwner {
    @Nullable
    UUID mabo_punchingbag$orbOwner();

    void mabo_punchingbag$setOrbOwner(@Nullable UUID owner);
}
