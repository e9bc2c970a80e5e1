// Stand-in for Fabric API's net.fabricmc.fabric.api.networking.v1.PlayerLookup (plain replacement for the tests' host).
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class PlayerLookup {
    /** Horizontal distance within which a player tracks an entity. */
    public static final double TRACKING_RANGE = 80.0;

    private PlayerLookup() {}

    /** The players of the entity's server level within tracking range of it. */
    public static Collection<ServerPlayer> tracking(Entity entity) {
        List<ServerPlayer> found = new ArrayList<>();
        if (!(entity.level() instanceof ServerLevel level)) return found;
        for (ServerPlayer player : level.players()) {
            if (inRange(player, entity)) found.add(player);
        }
        return found;
    }

    /** True when the two entities are within tracking range, measured horizontally. */
    public static boolean inRange(Entity a, Entity b) {
        double dx = a.getX() - b.getX();
        double dz = a.getZ() - b.getZ();
        return dx * dx + dz * dz <= TRACKING_RANGE * TRACKING_RANGE;
    }
}
