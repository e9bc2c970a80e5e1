/*
 * Checks that a bag counts as a player for the game's spawning-distance check, the local monster
 * cap, despawning and mob targeting, and that config or a zero chunk radius turns this off. Alex
 * is usually parked far away so that only bags count. Because editConfig rewrites the shared
 * config, it is reset after each test.
 */
package net.rallevik.punchingbag;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.server.level.ChunkMap;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LocalMobCapCalculator;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A bag stands in for a player in spawning, mob caps, despawning and targeting. */
class MobsNearBagsTest {
	@TempDir
	Path dir;


	/**
	 * Passing null puts the default config back, so an edit made in one test does not leak into
	 * the next.
	 */
	@AfterEach
	void restoreConfig() throws Exception {
		TestWorld.editConfig(null);
	}

	/**
	 * Adds a zombie at y 0 through the MOB_SUMMONED path, so it is live before the caller ticks.
	 */
	private static Monster zombie(TestWorld world, double x, double z) {
		Monster zombie = EntityTypes.ZOMBIE.create(world.level, EntitySpawnReason.MOB_SUMMONED);
		zombie.setPos(x, 0, z);
		world.level.addFreshEntity(zombie);
		return zombie;
	}

	@Test
	void bagCountsAsPlayerUntilConfigTurnsItOff() throws Exception {
		try (TestWorld world = new TestWorld(dir.resolve("world"))) {
			// Alex joins 1000 blocks away so that he plays no part in the checks that follow.
			world.join("Alex", 1000, 0);
			Mannequin bag = world.bag(8, 8);
			// The second bag, 1000 blocks along z, gets a monster cap of its own.
			world.bag(8, 1000);
			ChunkMap chunks = world.level.getChunkSource().chunkMap;
			assertTrue(chunks.anyPlayerCloseEnoughForSpawning(new ChunkPos(7, 0))); // middle 112 blocks away
			// A chunk whose middle is 112 blocks from the bag still counts for spawning, while one
			// at 128 blocks is already too far.
			assertFalse(chunks.anyPlayerCloseEnoughForSpawning(new ChunkPos(8, 0))); // 128 blocks away

			LocalMobCapCalculator caps = new LocalMobCapCalculator(chunks);
			assertTrue(caps.canSpawn(MobCategory.MONSTER, new ChunkPos(0, 0)));
			// Filling chunk (1, 1) up to the per-chunk monster limit blocks spawning in chunk (0,
			// 0), because both are near the first bag. Chunk (0, 62) starts at z 992, near the
			// other bag, so its cap is still open.
			for (int i = 0; i < MobCategory.MONSTER.getMaxInstancesPerChunk(); i++) {
				caps.addMob(new ChunkPos(1, 1), MobCategory.MONSTER);
			}
			assertFalse(caps.canSpawn(MobCategory.MONSTER, new ChunkPos(0, 0)));
			assertTrue(caps.canSpawn(MobCategory.MONSTER, new ChunkPos(0, 62))); // the other bag's cap

			Monster near = zombie(world, 12, 8);
			// Over ten ticks the zombie 500 blocks away despawns, while the one 4 blocks from the
			// bag stays and targets the bag.
			Monster far = zombie(world, 500, 8);
			world.tick(10);
			assertFalse(near.isRemoved());
			assertTrue(far.isRemoved());
			assertSame(bag, near.getTarget());

			// Once both options are off, chunk (0, 0) is no longer a spawning chunk and the cap
			// check fails. The near zombie despawns on the very next tick.
			TestWorld.editConfig("{\"countAsSpawnAnchor\": false, \"preventDespawn\": false}");
			assertFalse(chunks.anyPlayerCloseEnoughForSpawning(new ChunkPos(0, 0)));
			assertFalse(new LocalMobCapCalculator(chunks).canSpawn(MobCategory.MONSTER, new ChunkPos(0, 0)));
			world.tick(1);
			assertTrue(near.isRemoved());
		}
	}

	@Test
	void playersComeFirstFollowRangeLimitsAndRadiusZeroAnchorsNothing() {
		try (TestWorld world = new TestWorld(dir.resolve("world"))) {
			ServerPlayer alex = world.join("Alex", 8, 20);
			Mannequin bag = world.bag(8, 8);
			Monster hunter = zombie(world, 12, 8); // bag 4 blocks away, Alex 12.6
			Monster beyond = zombie(world, -14, 8); // bag 22 blocks away, beyond the follow range of 16
			world.tick(10);
			// Alex is more than three times as far away as the bag, yet the zombie targets him.
			assertSame(alex, hunter.getTarget());
			assertNull(beyond.getTarget());

			// With radius 0 and Alex moved 1000 blocks off, nothing anchors chunk (0, 0) any more,
			// and the hunter despawns after a single tick.
			TestWorld.state(bag).setChunkRadius(0);
			alex.setPos(1000, 0, 0);
			world.tick(1);
			assertFalse(world.level.getChunkSource().chunkMap.anyPlayerCloseEnoughForSpawning(new ChunkPos(0, 0)));
			assertTrue(hunter.isRemoved());
		}
	}
}
