// Stand-in for Fabric API's PlayerLookup.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class PlayerLookup {
    public static Collection<ServerPlayer> tracking(Entity entity) {
        return entity.level() instanceof ServerLevel level ? level.players().stream().filter(p -> inRange(p, entity)).toList() : List.of();
    }
    public static boolean inRange(Entity a, Entity b) {
        double dx = a.getX() - b.getX(), dz = a.getZ() - b.getZ();
        // Fixed 80-block horizontal radius, not Fabric's chunk tracking.
        return dx * dx + dz * dz <= 80 * 80;
    }
}
