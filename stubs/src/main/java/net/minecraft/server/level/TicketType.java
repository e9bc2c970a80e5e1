// Stand-in for Minecraft's net.minecraft.server.level.TicketType (plain replacement for the tests' host).
package net.minecraft.server.level;

/** A kind of chunk ticket: timeout in ticks (0 = never) and flags (2 loading, 4 simulation, 8 keep dimension active). */
public record TicketType(long timeout, int flags) {
}
