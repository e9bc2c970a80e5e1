// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.Comparator;
import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;

public class ServerLevel extends Level {
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final Scoreboard scoreboard = new Scoreboard();
    public int particlesSent;

    public ServerLevel(ResourceKey<Level> dimension) { super(dimension, false); }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    public Scoreboard getScoreboard() { return scoreboard; }
    @Override public List<ServerPlayer> players() { return all(ServerPlayer.class); }

    public boolean addFreshEntity(Entity entity) {
        if (entities.contains(entity)) return false;
        entities.add(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }

    @Override
    public void removeEntity(Entity entity) {
        boolean present = entities.contains(entity);
        super.removeEntity(entity);
        if (present) ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, this);
    }

    public void tick() {
        gameTime++;
        for (Entity entity : entities()) if (!entity.isRemoved()) entity.tick();
    }

    public <T extends LivingEntity> T getNearestEntity(List<? extends T> candidates, TargetingConditions conditions, LivingEntity source, double x, double y, double z) {
        return candidates.stream().filter(c -> conditions.test(this, source, c)).min(Comparator.comparingDouble(c -> c.distanceToSqr(x, y, z))).orElse(null);
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        // Only tallies the count and returns every player's count, where Minecraft sends a packet
        // to each player in range and returns how many received it.
        particlesSent += count;
        return players().size();
    }
}
