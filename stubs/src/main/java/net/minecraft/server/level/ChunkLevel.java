// Stand-in for Minecraft's ChunkLevel.
package net.minecraft.server.level;

public final class ChunkLevel {
    // INACCESSIBLE 34, FULL 33, BLOCK_TICKING 32, ENTITY_TICKING 31
    public static int byStatus(FullChunkStatus status) { return 34 - status.ordinal(); }
}
