// Stand-in for Minecraft's net.minecraft.server.level.FullChunkStatus (plain replacement for the tests' host).
package net.minecraft.server.level;

/** How far a loaded chunk is promoted, from merely present to ticking its entities. */
public enum FullChunkStatus {
    INACCESSIBLE, FULL, BLOCK_TICKING, ENTITY_TICKING
}
