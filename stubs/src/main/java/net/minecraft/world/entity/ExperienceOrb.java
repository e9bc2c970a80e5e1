// Stand-in for Minecraft's ExperienceOrb.
package net.minecraft.world.entity;

import com.mojang.serialization.Codec;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
    private int value, age;
    public int count = 1;

    public ExperienceOrb(EntityType<ExperienceOrb> type, Level level) { super(type, level); }
    public ExperienceOrb(Level level, Vec3 pos, Vec3 roughDirection, int value) {
        this(EntityTypes.EXPERIENCE_ORB, level);
        setPos(pos.x, pos.y, pos.z);
        this.value = value;
        setDeltaMovement(roughDirection.normalize().scale(0.1).add(0, 0.2, 0));
    }

    public static int getExperienceValue(int amount) {
        for (int v : new int[] {2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3}) if (amount >= v) return v;
        return 1;
    }
    public int getValue() { return value; }
    @Override public boolean isAttackable() { return false; }

    @Override
    public void tick() {
        super.tick();
        followNearbyPlayer();
        travel(0.03);
        if (tickCount % 20 == 1) scanForMerges();
        if (++age >= 6000) discard();
    }

    private void followNearbyPlayer() {
        Player player = level().getNearestPlayer(this, 8.0);
        if (player == null || player.isDeadOrDying()) return;
        Vec3 toward = player.position().add(0, player.getEyeHeight() / 2.0, 0).subtract(position());
        double closeness = 1.0 - Math.sqrt(toward.lengthSqr()) / 8.0;
        setDeltaMovement(getDeltaMovement().add(toward.normalize().scale(closeness * closeness * 0.1)));
    }
    private void scanForMerges() {
        for (ExperienceOrb other : level().getEntitiesOfClass(ExperienceOrb.class, getBoundingBox().inflate(0.5), this::canMerge)) {
            count += other.count;
            age = Math.min(age, other.age);
            other.discard();
        }
    }
    public boolean canMerge(ExperienceOrb other) { return other != this && canMerge(other, getId(), value); }
    public static boolean canMerge(ExperienceOrb orb, int id, int value) { return !orb.isRemoved() && (orb.getId() - id) % 40 == 0 && orb.value == value; }

    @Override
    public void playerTouch(Player player) {
        if (level().isClientSide() || player.takeXpDelay > 0) return;
        player.takeXpDelay = 2;
        player.take(this, 1);
        // Unlike the game, no points go to mending repair first; the orb's whole value goes to the
        // player.
        player.giveExperiencePoints(value);
        if (--count <= 0) discard();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        out.store("Value", Codec.INT, value);
        out.store("Count", Codec.INT, count);
        out.store("Age", Codec.INT, age);
    }
    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        value = in.read("Value", Codec.INT).orElse(0);
        count = in.read("Count", Codec.INT).orElse(1);
        age = in.read("Age", Codec.INT).orElse(0);
    }
}
