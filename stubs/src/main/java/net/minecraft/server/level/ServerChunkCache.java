// Stand-in for Minecraft's net.minecraft.server.level.ServerChunkCache (plain replacement for the tests' host).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;

/** A level's chunk source: the chunk map, the chunk tickets held, and packets sent to trackers. */
public class ServerChunkCache {
    public final ChunkMap chunkMap;
    private final List<Ticket> tickets = new ArrayList<>();
    /** Packets sent with sendToTrackingPlayersAndSelf, for runs to read. */
    public int packetsSent;

    public ServerChunkCache(ServerLevel level) {
        this.chunkMap = new ChunkMap(level);
    }

    public void addTicketWithRadius(TicketType type, ChunkPos pos, int radius) {
        tickets.add(new Ticket(type, pos, radius));
    }

    public void removeTicketWithRadius(TicketType type, ChunkPos pos, int radius) {
        tickets.remove(new Ticket(type, pos, radius));
    }

    public List<Ticket> getTickets() {
        return Collections.unmodifiableList(tickets);
    }

    public void sendToTrackingPlayersAndSelf(Entity entity, Packet<?> packet) {
        packetsSent++;
    }
}
