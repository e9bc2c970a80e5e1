package net.rallevik.punchingbag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/// Every loaded sandbag, per dimension, so queries never walk the entity storage.
///
/// [#BY_LEVEL] is a [ConcurrentHashMap] holding synchronized lists, so it can be read and written
/// from more than one thread.
public final class SandbagTracker {

  /// The squared horizontal distance within which a bag anchors a chunk's center.
  public static final double SPAWN_RANGE_SQR = 128.0 * 128.0;

  /**
   * Keyed by dimension. Lists are created on first load and are never removed except by clear().
   */
  private static final Map<ResourceKey<Level>, List<Mannequin>> BY_LEVEL = new ConcurrentHashMap<>();

  private SandbagTracker() {
  }

  // region lifecycle

  public static void onEntityLoad(Entity entity, ServerLevel level) {
    // Only sandbags are added. Unload removes any mannequin, which is a no-op for ones never
    // added.
    if (entity instanceof Mannequin mannequin && SandbagAccess.isSandbag(mannequin)) {
      // computeIfAbsent creates one list per dimension even when two threads load bags at once.
      BY_LEVEL.computeIfAbsent(level.dimension(), key -> Collections.synchronizedList(new ArrayList<>())).add(mannequin);
    }
  }

  public static void onEntityUnload(Entity entity, ServerLevel level) {
    if (entity instanceof Mannequin mannequin) {
      List<Mannequin> list = BY_LEVEL.get(level.dimension());
      if (list != null) {
        list.remove(mannequin);
      }
    }
  }

  public static void clear() {
    BY_LEVEL.clear();
  }

  // endregion
  // region queries

  public static List<Mannequin> in(@Nullable LevelReader level) {
    if (level instanceof Level world) {
      List<Mannequin> list = BY_LEVEL.get(world.dimension());
      // This is the live list, not a copy. Code that may load or unload bags while iterating
      // should use forEach.
      return list == null ? List.of() : list;
    }
    return List.of();
  }

  /// Runs `action` over a copy of a dimension's live bags, so the action may load or unload bags.
  public static void forEach(ServerLevel level, Consumer<Mannequin> action) {
    List<Mannequin> list = BY_LEVEL.get(level.dimension());
    if (list == null) {
      return;
    }
    // Iterating a copy lets the action add or remove bags without breaking the loop.
    for (Mannequin mannequin : List.copyOf(list)) {
      // Skips bags already removed but not yet unloaded.
      if (mannequin.isAlive()) {
        action.accept(mannequin);
      }
    }
  }

  public static boolean anyIn(@Nullable LevelReader level) {
    return !in(level).isEmpty();
  }

  // endregion
  // region spawn anchoring

  /// Distance² from the nearest loaded sandbag that anchors chunks, or [Double#MAX_VALUE] when
  /// there is none.
  public static double nearestDistanceSqr(@Nullable LevelReader level, double x, double y, double z) {
    double nearest = Double.MAX_VALUE;
    for (Mannequin anchor : in(level)) {
      // A bag without state, or with chunk radius 0, does not anchor.
      if (!anchor.isAlive() || !countsAsAnchor(anchor)) {
        continue;
      }
      double distanceSquared = anchor.distanceToSqr(x, y, z);
      if (distanceSquared < nearest) {
        nearest = distanceSquared;
      }
    }
    return nearest;
  }

  public static double nearestDistanceSqr(@Nullable LevelReader level, Vec3 pos) {
    return nearestDistanceSqr(level, pos.x, pos.y, pos.z);
  }

  public static boolean anchorsChunk(@Nullable LevelReader level, ChunkPos pos) {
    // With anchoring off, no chunk is anchored, however close a bag is.
    if (!PunchingBagConfig.get().countAsSpawnAnchor()) {
      return false;
    }

    // Only horizontal distance to the chunk's middle block counts. A bag at x 0 and a middle at x
    // 120 gives 14400 < 16384, so the chunk is anchored.
    double x = pos.getMiddleBlockX();
    double z = pos.getMiddleBlockZ();
    for (Mannequin anchor : in(level)) {
      if (anchor.isAlive() && countsAsAnchor(anchor)) {
        double dx = x - anchor.getX();
        double dz = z - anchor.getZ();
        // Strictly less, so a middle exactly 128 blocks away is not anchored.
        if (dx * dx + dz * dz < SPAWN_RANGE_SQR) {
          return true;
        }
      }
    }
    return false;
  }

  public static boolean anchorsBlock(@Nullable LevelReader level, BlockPos pos) {
    return anchorsChunk(level, ChunkPos.containing(pos));
  }

  /// Which bags anchor `pos`; empty when spawn anchoring is turned off.
  public static List<Mannequin> anchorsOf(@Nullable LevelReader level, ChunkPos pos) {
    if (!PunchingBagConfig.get().countAsSpawnAnchor()) {
      return List.of();
    }

    double x = pos.getMiddleBlockX();
    double z = pos.getMiddleBlockZ();
    List<Mannequin> found = new ArrayList<>();
    for (Mannequin anchor : in(level)) {
      if (anchor.isAlive() && countsAsAnchor(anchor)) {
        double dx = x - anchor.getX();
        double dz = z - anchor.getZ();
        if (dx * dx + dz * dz < SPAWN_RANGE_SQR) {
          found.add(anchor);
        }
      }
    }
    return found;
  }

  /// Live bags whose bounding box intersects `box`.
  public static List<Mannequin> within(@Nullable LevelReader level, AABB box) {
    List<Mannequin> found = new ArrayList<>();
    for (Mannequin anchor : in(level)) {
      if (anchor.isAlive() && box.intersects(anchor.getBoundingBox())) {
        found.add(anchor);
      }
    }
    return found;
  }

  private static boolean countsAsAnchor(Mannequin anchor) {
    SandbagState state = SandbagAccess.stateOf(anchor);
    // A null state covers a sandbag whose state has not been set yet.
    return state != null && state.chunkRadius() > 0;
  }

  // endregion
}
