// Stand-in for Minecraft's TicketType.
package net.minecraft.server.level;

// flags: 2 loading, 4 simulation, 8 keep dimension active
public record TicketType(long timeout, int flags) {}
