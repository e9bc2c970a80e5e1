// Stand-in for Minecraft's Ticket.
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;

public record Ticket(TicketType type, ChunkPos pos, int radius) {}
