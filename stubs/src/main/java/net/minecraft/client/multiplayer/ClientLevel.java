// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel (plain replacement for the tests' host).
package net.minecraft.client.multiplayer;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/** Loopback: entities it lacks are the linked server level's within tracking range; its time is that level's. */
public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) { super(dimension, true); }

    @Override
    public @Nullable Entity getEntity(int id) {
        Entity own = super.getEntity(id);
        if (own != null) return own;
        Level server = serverLevel();
        Entity entity = server == null ? null : server.getEntity(id);
        ServerPlayer viewer = Minecraft.getInstance().serverPlayer;
        return entity != null && viewer != null && PlayerLookup.inRange(viewer, entity) ? entity : null;
    }

    @Override
    public long getGameTime() {
        Level server = serverLevel();
        return server == null ? super.getGameTime() : server.getGameTime();
    }

    private @Nullable Level serverLevel() {
        ServerPlayer player = Minecraft.getInstance().serverPlayer;
        return player != null && player.level().dimension().equals(dimension()) ? player.level() : null;
    }
}
