// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel (plain replacement for the tests' host).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;

import org.jspecify.annotations.Nullable;

/** The server side of a dimension: entity load/unload events and the tick. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final Scoreboard scoreboard = new Scoreboard();
    /** Particles sent with sendParticles, for runs to read. */
    public int particlesSent;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    public Scoreboard getScoreboard() { return scoreboard; }

    /** Adds a new entity and fires ENTITY_LOAD; false if it is already here. */
    public boolean addFreshEntity(Entity entity) {
        if (entities.contains(entity)) {
            return false;
        }
        addEntity(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }

    @Override
    public void removeEntity(Entity entity) {
        boolean present = entities.contains(entity);
        super.removeEntity(entity);
        if (present) {
            ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, this);
        }
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof ServerPlayer player) {
                players.add(player);
            }
        }
        return players;
    }

    /** One game tick: time advances and every entity present at the start ticks once. */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
    }

    public <T extends LivingEntity> @Nullable T getNearestEntity(List<? extends T> candidates, TargetingConditions conditions,
                                                                 @Nullable LivingEntity source, double x, double y, double z) {
        T nearest = null;
        double best = Double.MAX_VALUE;
        for (T candidate : candidates) {
            double distance = candidate.distanceToSqr(x, y, z);
            if (distance < best && conditions.test(this, source, candidate)) {
                nearest = candidate;
                best = distance;
            }
        }
        return nearest;
    }

    /** Counts the particles; returns how many players they were sent to. */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
                                                         double xDist, double yDist, double zDist, double speed) {
        particlesSent += count;
        return players().size();
    }
}
