// Stand-in for Minecraft's net.minecraft.server.level.ChunkMap (plain replacement for the tests' host).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.ChunkPos;

/** The level's chunk bookkeeping; here only the "is a player near enough to spawn" rule. */
public class ChunkMap {
    private static final double SPAWN_RANGE_SQR = 128.0 * 128.0;
    private final ServerLevel level;

    public ChunkMap(ServerLevel level) {
        this.level = level;
    }

    /** Non-spectator players within 128 blocks (horizontally) of the chunk's middle. */
    public List<ServerPlayer> getPlayersCloseForSpawning(ChunkPos pos) {
        List<ServerPlayer> close = new ArrayList<>();
        for (ServerPlayer player : level.players()) {
            double dx = player.getX() - pos.getMiddleBlockX();
            double dz = player.getZ() - pos.getMiddleBlockZ();
            if (!player.isSpectator() && dx * dx + dz * dz < SPAWN_RANGE_SQR) {
                close.add(player);
            }
        }
        return close;
    }

    public boolean anyPlayerCloseEnoughForSpawning(ChunkPos pos) {
        return !getPlayersCloseForSpawning(pos).isEmpty();
    }
}
