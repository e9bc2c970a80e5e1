// Stand-in for Minecraft's ClientLevel.
package net.minecraft.client.multiplayer;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) { super(dimension, true); }
    /**
     * Looks entities up in the viewing player's server level when in range, unlike Minecraft,
     * which keeps its own client-side entity storage.
     */
    @Override
    public Entity getEntity(int id) {
        ServerPlayer viewer = Minecraft.getInstance().serverPlayer;
        Entity entity = viewer == null ? null : viewer.level().getEntity(id);
        return entity != null && PlayerLookup.inRange(viewer, entity) ? entity : super.getEntity(id);
    }
    @Override
    public long getGameTime() {
        ServerPlayer viewer = Minecraft.getInstance().serverPlayer;
        return viewer == null ? super.getGameTime() : viewer.level().getGameTime();
    }
}
