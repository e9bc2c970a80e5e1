// Stand-in for Minecraft's ChunkMap.
package net.minecraft.server.level;

import java.util.List;
import net.minecraft.world.level.ChunkPos;

public class ChunkMap {
    private final ServerLevel level;

    public ChunkMap(ServerLevel level) { this.level = level; }

    // non-spectators within 128 blocks horizontally of the chunk's middle
    public List<ServerPlayer> getPlayersCloseForSpawning(ChunkPos pos) {
        return level.players().stream().filter(p -> !p.isSpectator()
                && Math.pow(p.getX() - pos.getMiddleBlockX(), 2) + Math.pow(p.getZ() - pos.getMiddleBlockZ(), 2) < 128 * 128).toList();
    }

    public boolean anyPlayerCloseEnoughForSpawning(ChunkPos pos) { return !getPlayersCloseForSpawning(pos).isEmpty(); }
}
