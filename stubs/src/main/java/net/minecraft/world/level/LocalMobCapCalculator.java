// Stand-in for Minecraft's LocalMobCapCalculator.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.level.ChunkMap;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobCategory;

// each mob counts against every player close enough to spawn in its chunk
public class LocalMobCapCalculator {
    private final Map<ServerPlayer, Map<MobCategory, Integer>> counts = new HashMap<>();
    private final ChunkMap chunkMap;

    public LocalMobCapCalculator(ChunkMap chunkMap) { this.chunkMap = chunkMap; }

    public void addMob(ChunkPos pos, MobCategory category) {
        for (ServerPlayer p : chunkMap.getPlayersCloseForSpawning(pos)) counts.computeIfAbsent(p, k -> new HashMap<>()).merge(category, 1, Integer::sum);
    }

    public boolean canSpawn(MobCategory category, ChunkPos pos) {
        return chunkMap.getPlayersCloseForSpawning(pos).stream()
                .anyMatch(p -> counts.getOrDefault(p, Map.of()).getOrDefault(category, 0) < category.getMaxInstancesPerChunk());
    }
}
