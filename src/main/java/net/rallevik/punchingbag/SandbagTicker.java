package net.rallevik.punchingbag;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * The per-mannequin logic a sandbag runs every tick: holding still, sweeping up XP, firing on
 * targets and sending its border outline. Also re-applies the appearance and refreshes the loaded
 * chunks once a second.
 */
public final class SandbagTicker {

  private static final float MAX_TURN_PER_TICK = 25.0f;
  private static final int BORDER_INTERVAL = 10;
  private static final double BORDER_DRAW_RADIUS = 40.0;
  private static final int STATUS_INTERVAL = 20;

  private SandbagTicker() {
  }

  /** Ticks one sandbag. */
  public static void tick(ServerLevel level, Mannequin sandbag, SandbagState state) {
    // Both counters advance before anything else runs, so the pickup and attack checks below see
    // this tick's values.
    state.tickAttackTicker();
    state.tickXpDelay();

    holdStill(sandbag);
    collectExperience(level, sandbag, state);
    autoAttack(level, sandbag, state);

    // Every 10 ticks, which is twice a second at the normal 20 ticks per second.
    if (sandbag.tickCount % BORDER_INTERVAL == 0) {
      showBorder(level, sandbag, state);
    }
    // Once a second: re-applies name, immovability and chunk loading, since config or state may
    // have changed in between.
    if (sandbag.tickCount % STATUS_INTERVAL == 0) {
      Sandbags.applyPresentation(sandbag, state);
      Sandbags.holdInPlace(sandbag);
      SandbagChunkLoader.refresh(level, sandbag);
    }
  }

  // Cancels horizontal motion so the bag stays where it was placed.
  private static void holdStill(Mannequin sandbag) {
    Vec3 motion = sandbag.getDeltaMovement();
    // Vertical motion is kept, so the bag still falls and lands. The write only happens when there
    // is something to cancel.
    if (motion.x != 0.0 || motion.z != 0.0) {
      sandbag.setDeltaMovement(0.0, motion.y, 0.0);
    }
  }

  /// Pulls loose orbs within range toward the bag and takes those that touch it.
  ///
  /// An orb is ours only when no player is at least as close to it as the bag is.
  private static void collectExperience(ServerLevel level, Mannequin sandbag, SandbagState state) {
    double range = PunchingBagConfig.get().xpPickupRange();

    List<ExperienceOrb> orbs = level.getEntitiesOfClass(ExperienceOrb.class,
        sandbag.getBoundingBox().inflate(range),
        orb -> !orb.isRemoved() && !BoundOrbs.isBound(orb));
    if (orbs.isEmpty()) {
      return;
    }

    for (ExperienceOrb orb : orbs) {
      double toSandbagSquared = orb.distanceToSqr(sandbag);
      // The query box is a cube, so its corners reach about 1.73 times the range. This trims the
      // pickup area to a sphere.
      if (toSandbagSquared > range * range) {
        continue;
      }

      Entity nearestPlayer = level.getNearestPlayer(orb, range);
      // Ties go to the player, so a player standing as close as the bag always wins the orb.
      if (nearestPlayer != null && nearestPlayer.distanceToSqr(orb) <= toSandbagSquared) {
        continue;
      }

      // The 0.2 margin lets an orb that merely touches the bag's box count as reached.
      if (orb.getBoundingBox().intersects(sandbag.getBoundingBox().inflate(0.2))) {
        takeOrb(level, sandbag, state, orb);
      } else {
        // The same pull ExperienceOrb applies toward a player, aimed at the bag's middle.
        Vec3 toward = new Vec3(sandbag.getX() - orb.getX(),
            sandbag.getY() + sandbag.getEyeHeight() / 2.0 - orb.getY(),
            sandbag.getZ() - orb.getZ());

        // Fades to nothing at 8 blocks, or at the pickup range where that is larger.
        double closeness = 1.0 - Math.sqrt(toward.lengthSqr()) / Math.max(8.0, range);
        // Orbs past the range were skipped, so closeness stays within 0..1. Range 4 and an orb 4
        // blocks out: closeness 0.5, pull 0.5 * 0.5 * 0.1 = 0.025 per tick.
        orb.setDeltaMovement(orb.getDeltaMovement().add(toward.normalize().scale(closeness * closeness * 0.1)));
      }
    }
  }

  /// Takes one orb from a stack into the bag's stored XP, if the pickup delay allows it.
  private static void takeOrb(ServerLevel level, Mannequin sandbag, SandbagState state, ExperienceOrb orb) {
    // At most one orb per delay window. The delay is marked before taking, so later orbs this tick
    // are refused.
    if (!state.canTakeXp()) {
      return;
    }
    state.markTookXp();

    sandbag.take(orb, 1);
    // Every orb in a merged stack has the same value, so one orb adds one value.
    state.addXp(orb.getValue());

    // count is the number of merged orbs. The entity is removed only with its last one.
    orb.count--;
    if (orb.count <= 0) {
      orb.discard();
    }

    // Pitch is 0.5 * (1.8 ± 0.7), so it ranges from 0.55 to 1.25.
    level.playSound(null, sandbag.getX(), sandbag.getY(), sandbag.getZ(),
        SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS,
        0.1f, 0.5f * ((level.getRandom().nextFloat() - level.getRandom().nextFloat()) * 0.7f + 1.8f));
  }

  /** Turns toward the nearest eligible, visible mob and swings once fully charged. */
  private static void autoAttack(ServerLevel level, Mannequin sandbag, SandbagState state) {
    double range = state.attackRange();
    if (range <= 0 || state.targets().isEmpty()) {
      // -1 means no target, cleared whenever no target is found.
      state.setLastTargetEntityId(-1);
      return;
    }

    LivingEntity target = findTarget(level, sandbag, state, range);
    if (target == null) {
      state.setLastTargetEntityId(-1);
      return;
    }
    state.setLastTargetEntityId(target.getId());

    lookAt(sandbag, target);

    // Only a fully charged swing is made, so the bag turns toward a target every tick but hits at
    // the charge rate.
    if (SandbagAttack.attackStrengthScale(sandbag, state) >= 1.0f) {
      SandbagAttack.attack(level, sandbag, state, target);
    }
  }

  /** Nearest targeted, visible mob within range. */
  private static @Nullable LivingEntity findTarget(ServerLevel level, Mannequin sandbag, SandbagState state, double range) {
    // One block of slack keeps mobs whose box reaches into range from just outside. The exact test
    // follows below.
    AABB box = sandbag.getBoundingBox().inflate(range + 1.0);
    Vec3 eye = sandbag.getEyePosition();

    double rangeSquared = range * range;
    LivingEntity best = null;
    double bestDistanceSquared = Double.MAX_VALUE;

    for (LivingEntity candidate : level.getEntitiesOfClass(LivingEntity.class, box)) {
      if (candidate == sandbag || !candidate.isAlive() || candidate.isSpectator()) {
        continue;
      }

      if (!state.isTargeted(Sandbags.typeIdOf(candidate))) {
        continue;
      }

      // Measured to the nearest point of the mob's box, so a large mob counts once its edge is in
      // range.
      double distanceSquared = candidate.getBoundingBox().distanceToSqr(eye);
      // The cheap distance tests run before the line-of-sight raycast. With >=, the first of two
      // equally near mobs is kept.
      if (distanceSquared >= rangeSquared || distanceSquared >= bestDistanceSquared) {
        continue;
      }

      // Walls block it, so a mob in the next room is not shot through the wall.
      if (!sandbag.hasLineOfSight(candidate)) {
        continue;
      }

      best = candidate;
      bestDistanceSquared = distanceSquared;
    }

    return best;
  }

  /// Turns the body slowly toward the target, at most MAX_TURN_PER_TICK degrees per tick.
  private static void lookAt(Mannequin sandbag, LivingEntity target) {
    Vec3 eye = sandbag.getEyePosition();
    Vec3 targetEye = target.getEyePosition();

    double dx = targetEye.x - eye.x;
    double dy = targetEye.y - eye.y;
    double dz = targetEye.z - eye.z;
    double horizontal = Math.sqrt(dx * dx + dz * dz);

    // atan2 measures from +X. Minus 90 turns that into yaw, where 0 faces +Z. Pitch is negated
    // because negative pitch looks up.
    float wantY = (float) (Mth.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0f;
    float wantX = (float) -(Mth.atan2(dy, horizontal) * (180.0 / Math.PI));

    // approachDegrees turns the short way around the circle.
    float y = Mth.approachDegrees(sandbag.getYRot(), wantY, MAX_TURN_PER_TICK);
    float x = Mth.approachDegrees(sandbag.getXRot(), wantX, MAX_TURN_PER_TICK);

    sandbag.setYRot(y);
    // Head and body rotation are set too, so the whole model turns together.
    sandbag.setYHeadRot(y);
    sandbag.setYBodyRot(y);
    sandbag.setXRot(x);
  }

  /// Sends the bag's border info to all players close enough to see the outline.
  private static void showBorder(ServerLevel level, Mannequin sandbag, SandbagState state) {
    if (state.borderMode() == SandbagState.BorderMode.OFF) {
      return;
    }
    // With no chunk radius and no attack range there is no outline to draw.
    if (state.chunkRadius() <= 0 && state.attackRange() <= 0) {
      return;
    }

    // The border mode is sent by ordinal, so reordering BorderMode changes what receivers read.
    Payloads.SandbagInfo info = new Payloads.SandbagInfo(sandbag.getId(),
        state.chunkRadius(), (float) state.attackRange(), state.borderMode().ordinal(),
        LocatorColor.of(level, state.ownerId(), state.ownerName()));

    double limit = state.borderMode() == SandbagState.BorderMode.NEAR
        ? PunchingBagConfig.get().borderNearDistance()
        : state.chunkRadius() * 16.0 + BORDER_DRAW_RADIUS;
    double limitSquared = limit * limit;

    for (ServerPlayer player : level.players()) {
      if (player.distanceToSqr(sandbag) <= limitSquared) {
        ServerPlayNetworking.send(player, info);
      }
    }
  }
}
