// Stand-in for Minecraft's net.minecraft.server.level.ChunkLevel (plain replacement for the tests' host).
package net.minecraft.server.level;

/** Ticket levels: lower is more loaded (ENTITY_TICKING 31, BLOCK_TICKING 32, FULL 33, INACCESSIBLE 34). */
public final class ChunkLevel {
    private ChunkLevel() {
    }

    public static int byStatus(FullChunkStatus status) {
        return switch (status) {
            case ENTITY_TICKING -> 31;
            case BLOCK_TICKING -> 32;
            case FULL -> 33;
            case INACCESSIBLE -> 34;
        };
    }
}
