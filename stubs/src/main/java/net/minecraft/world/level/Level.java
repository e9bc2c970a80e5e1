// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelReader {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.parse("overworld"));
    protected final List<Entity> entities = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final RandomSource random = RandomSource.create();
    private final DamageSources damageSources = new DamageSources();
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) { this.dimension = dimension; this.clientSide = clientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public boolean isClientSide() { return clientSide; }
    public RandomSource getRandom() { return random; }
    public long getGameTime() { return gameTime; }
    public void setGameTime(long gameTime) { this.gameTime = gameTime; }
    /**
     * This stub always returns the fixed built-in access, while Minecraft's level returns its own
     * registries, including data-pack entries.
     */
    public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }
    public DamageSources damageSources() { return damageSources; }
    public void removeEntity(Entity entity) { entities.remove(entity); entity.setRemoved(); }
    public List<Entity> entities() { return List.copyOf(entities); }
    public Entity getEntity(int id) { return entities.stream().filter(e -> e.getId() == id).findFirst().orElse(null); }
    protected <T> List<T> all(Class<T> type) { return entities.stream().filter(type::isInstance).map(type::cast).toList(); }
    public List<? extends Player> players() { return all(Player.class); }
    public List<Entity> getEntities(Entity except, AABB box) { return getEntitiesOfClass(Entity.class, box, e -> e != except); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return all(type).stream().filter(e -> !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)).toList();
    }

    // maxDistance < 0: any distance
    public Player getNearestPlayer(Entity from, double maxDistance) {
        return players().stream().filter(p -> !p.isSpectator() && !p.isRemoved() && (maxDistance < 0 || p.distanceToSqr(from) < maxDistance * maxDistance))
                .min(Comparator.comparingDouble(p -> p.distanceToSqr(from))).orElse(null);
    }

    public Player getPlayerByUUID(UUID id) { return players().stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null); }
    // flat floor: solid only below y = 0
    public boolean noCollision(Entity entity, AABB box) { return box.minY >= 0; }
    /**
     * The sound and game-event methods do nothing in this stub, while Minecraft plays the sound
     * and notifies game-event listeners.
     */
    public void playSound(Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void playSound(Entity except, double x, double y, double z, SoundEvent sound, SoundSource source) {}
    public void gameEvent(Entity entity, Holder<GameEvent> event, Vec3 pos) {}
}
