// Stand-in for Minecraft's ServerChunkCache.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;

public class ServerChunkCache {
    public final ChunkMap chunkMap;
    private final List<Ticket> tickets = new ArrayList<>();
    public int packetsSent;

    public ServerChunkCache(ServerLevel level) { chunkMap = new ChunkMap(level); }
    public void addTicketWithRadius(TicketType type, ChunkPos pos, int radius) { tickets.add(new Ticket(type, pos, radius)); }
    public void removeTicketWithRadius(TicketType type, ChunkPos pos, int radius) { tickets.remove(new Ticket(type, pos, radius)); }
    public List<Ticket> getTickets() { return List.copyOf(tickets); }
    /**
     * Only counts calls; Minecraft sends the packet to tracking players and the entity itself.
     */
    public void sendToTrackingPlayersAndSelf(Entity entity, Packet<?> packet) { packetsSent++; }
}
