// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundAnimatePacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public final class ClientboundAnimatePacket implements Packet<Object> {
    private final int id;
    private final int action;

    public ClientboundAnimatePacket(Entity entity, int action) {
        this.id = entity.getId();
        this.action = action;
    }

    public int getId() { return id; }
    public int getAction() { return action; }
}
