// Stand-in for Minecraft's net.minecraft.server.level.Ticket (plain replacement for the tests' host).
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;

/** One chunk ticket as held by ServerChunkCache, for runs to read. */
public record Ticket(TicketType type, ChunkPos pos, int radius) {
}
