// Stand-in for Minecraft's net.minecraft.world.level.LocalMobCapCalculator (plain replacement for the tests' host).
package net.minecraft.world.level;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ChunkMap;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobCategory;

/** Per-player mob caps: each mob counts against every player close enough to spawn in its chunk. */
public class LocalMobCapCalculator {
    private final Map<ServerPlayer, Map<MobCategory, Integer>> counts = new HashMap<>();
    private final ChunkMap chunkMap;

    public LocalMobCapCalculator(ChunkMap chunkMap) {
        this.chunkMap = chunkMap;
    }

    public void addMob(ChunkPos pos, MobCategory category) {
        for (ServerPlayer player : chunkMap.getPlayersCloseForSpawning(pos)) {
            counts.computeIfAbsent(player, p -> new EnumMap<>(MobCategory.class)).merge(category, 1, Integer::sum);
        }
    }

    public boolean canSpawn(MobCategory category, ChunkPos pos) {
        for (ServerPlayer player : chunkMap.getPlayersCloseForSpawning(pos)) {
            Map<MobCategory, Integer> byCategory = counts.get(player);
            if (byCategory == null || byCategory.getOrDefault(category, 0) < category.getMaxInstancesPerChunk()) {
                return true;
            }
        }
        return false;
    }
}
