package net.rallevik.punchingbag;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Drops experience as {@linkplain ExperienceOrb orbs} flagged with an owner (via {@link OrbOwner}), split
 * with {@link ExperienceOrb#getExperienceValue} and spawned all at once.
 */
public final class BoundOrbs {
    private BoundOrbs() {}

    /**
     * Spawns the {@code amount} points as one or more owned orbs at {@code pos}. Nothing happens for a
     * non-positive amount.
     */
    public static void award(ServerLevel level, Vec3 pos, Vec3 roughDirection, int amount, @Nullable UUID owner) {
        int remaining = amount;
        while (remaining > 0) {
            // One orb per pass, sized from what is left, until nothing remains.
            int value = ExperienceOrb.getExperienceValue(remaining);
            remaining -= value;

            ExperienceOrb orb = new ExperienceOrb(level, pos, roughDirection, value);
            ((OrbOwner) orb).mabo_punchingbag$setOrbOwner(owner);
            level.addFreshEntity(orb);
        }
    }

    /** Whether {@code orb} has an owner — {@code false} for ordinary orbs. */
    public static boolean isBound(ExperienceOrb orb) {
        // The cast requires every ExperienceOrb to implement OrbOwner.
        return ((OrbOwner) orb).mabo_punchingbag$orbOwner() != null;
    }
}
