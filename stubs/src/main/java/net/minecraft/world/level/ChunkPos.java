// Stand-in for Minecraft's net.minecraft.world.level.ChunkPos (plain replacement for the tests' host).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/** A chunk column's coordinates (16×16 blocks). */
public record ChunkPos(int x, int z) {
    public static ChunkPos containing(BlockPos pos) {
        return new ChunkPos(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public int getMiddleBlockX() {
        return (x << 4) + 8;
    }

    public int getMiddleBlockZ() {
        return (z << 4) + 8;
    }
}
