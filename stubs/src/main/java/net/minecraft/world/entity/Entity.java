// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.chat.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.scores.PlayerTeam;

public class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final int id = NEXT_ID.incrementAndGet();
    private final EntityType<?> type;
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround, sprinting, shiftKeyDown, removed;
    private Component customName;
    public double fallDistance;
    public int tickCount, invulnerableTime;

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public int getId() { return id; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public String getScoreboardName() { return uuid.toString(); }
    public boolean is(TagKey<EntityType<?>> tag) { return type.is(tag); }
    public void tick() { tickCount++; if (invulnerableTime > 0) invulnerableTime--; }

    protected void travel(double gravity) {
        Vec3 d = deltaMovement.add(0, -gravity, 0);
        double ny = y + d.y;
        // The only ground is the plane y = 0, with no block collision, unlike Minecraft, where
        // movement collides with blocks.
        onGround = y >= 0 && ny <= 0;
        if (onGround) { ny = 0; d = new Vec3(d.x, 0, d.z); fallDistance = 0; } else if (d.y < 0) fallDistance -= d.y;
        setPos(x + d.x, ny, z + d.z);
        double f = onGround ? 0.546 : 0.91;
        deltaMovement = new Vec3(d.x * f, d.y * 0.98, d.z * f);
    }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void snapTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); setYRot(yRot); setXRot(xRot); }
    public Vec3 position() { return new Vec3(x, y, z); }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double getY(double scale) { return y + getBbHeight() * scale; }
    public float getEyeHeight() { return type.getDimensions().eyeHeight(); }
    public double getEyeY() { return y + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = Math.clamp(xRot, -90.0F, 90.0F); }
    public void setYHeadRot(float rot) {}
    public void setYBodyRot(float rot) {}
    public Vec3 getLookAngle() {
        double yr = Math.toRadians(yRot), xr = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yr) * Math.cos(xr), -Math.sin(xr), Math.cos(yr) * Math.cos(xr));
    }
    public ChunkPos chunkPosition() { return new ChunkPos((int) Math.floor(x) >> 4, (int) Math.floor(z) >> 4); }
    public AABB getBoundingBox() { return type.getDimensions().makeBoundingBox(x, y, z); }
    public float getBbHeight() { return type.getDimensions().height(); }
    public double distanceToSqr(Entity o) { return distanceToSqr(o.x, o.y, o.z); }
    public double distanceToSqr(double x, double y, double z) { return position().subtract(new Vec3(x, y, z)).lengthSqr(); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    /**
     * Always false here, with no water check as Minecraft performs.
     */
    public boolean isInWater() { return false; }
    public boolean isPassenger() { return false; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public boolean isSpectator() { return false; }
    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void setRemoved() { removed = true; }
    public void discard() { level.removeEntity(this); }
    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }
    public Component getCustomName() { return customName; }
    public void setCustomName(Component name) { customName = name; }
    public void setCustomNameVisible(boolean visible) {}
    public boolean isAttackable() { return true; }
    public boolean skipAttackInteraction(Entity attacker) { return false; }
    public void playerTouch(Player player) {}
    public boolean hurtOrSimulate(DamageSource source, float amount) { return level instanceof ServerLevel sl && hurtServer(sl, source, amount); }
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }
    /**
     * Gives null off a server level, whereas Minecraft looks the team up on any level's
     * scoreboard.
     */
    public PlayerTeam getTeam() { return level instanceof ServerLevel sl ? sl.getScoreboard().getPlayersTeam(getScoreboardName()) : null; }
    public boolean isAlliedTo(Entity other) { return getTeam() != null && getTeam() == other.getTeam(); }
    public void gameEvent(Holder<GameEvent> event, Entity cause) { level.gameEvent(cause, event, position()); }
    /**
     * An empty stack still spawns an entity, where Minecraft returns null for it and also sets a
     * pickup delay.
     */
    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.addFreshEntity(item);
        return item;
    }

    /**
     * Writes only UUID, Pos, Rotation and CustomName, Rotation as doubles; Minecraft also saves
     * motion, fall distance, on-ground state and more, with Rotation as floats.
     */
    public void saveWithoutId(ValueOutput out) {
        out.store("UUID", UUIDUtil.CODEC, uuid);
        out.store("Pos", Codec.DOUBLE.listOf(), List.of(x, y, z));
        out.store("Rotation", Codec.DOUBLE.listOf(), List.of((double) yRot, (double) xRot));
        if (customName != null) out.store("CustomName", ComponentSerialization.CODEC, customName);
        addAdditionalSaveData(out);
    }
    public void load(ValueInput in) {
        in.read("UUID", UUIDUtil.CODEC).ifPresent(this::setUUID);
        in.read("Pos", Codec.DOUBLE.listOf()).ifPresent(p -> setPos(p.get(0), p.get(1), p.get(2)));
        in.read("Rotation", Codec.DOUBLE.listOf()).ifPresent(r -> { setYRot(r.get(0).floatValue()); setXRot(r.get(1).floatValue()); });
        customName = in.read("CustomName", ComponentSerialization.CODEC).orElse(null);
        readAdditionalSaveData(in);
    }
    protected void addAdditionalSaveData(ValueOutput out) {}
    protected void readAdditionalSaveData(ValueInput in) {}
}
