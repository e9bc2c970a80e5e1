/*
 * Checks that a bag's settings are written with the world and read back after a restart, and that
 * removing the bag releases it. The first server sets every field, adds a plain mannequin for
 * contrast and ticks 20 times before closing. A second server on the same folder must track only
 * the bag, with the same values and one chunk ticket. Removing the bag must then empty both the
 * tracker and the ticket list.
 */
package net.rallevik.punchingbag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.Ticket;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.level.ChunkPos;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A bag's state across save and restart; unloading stops tracking it and frees its chunks. */
class SaveReloadTest {
	@TempDir
	Path dir;

	@Test
	void stateSurvivesRestartAndUnloadReleases() {
		Path folder = dir.resolve("world");
		try (TestWorld world = new TestWorld(folder)) {
			SandbagState state = TestWorld.state(world.bag(8, 8));
			state.setChunkRadius(3);
			state.setAttackRange(2.5);
			state.addXp(42);
			state.setBorderMode(SandbagState.BorderMode.ALWAYS);
			state.setShowBreakdown(false);
			state.setTargets(List.of(Identifier.parse("cow")));
			// This mannequin is spawned without Sandbags.place, so the tracker must ignore it
			// after reload.
			world.level.addFreshEntity(EntityTypes.MANNEQUIN.create(world.level, EntitySpawnReason.MOB_SUMMONED));
			world.tick(20);
		}
		try (TestWorld world = new TestWorld(folder)) {
			assertEquals(2, world.level.entities().size());
			List<Mannequin> tracked = SandbagTracker.in(world.level);
			assertEquals(1, tracked.size()); // the plain mannequin is no bag
			Mannequin bag = tracked.get(0);
			SandbagState state = TestWorld.state(bag);
			// The owner name comes from the profile that TestWorld.bag gives every bag.
			assertEquals("Alex", state.ownerName());
			assertEquals(3, state.chunkRadius());
			assertEquals(2.5, state.attackRange());
			assertEquals(42, state.storedXp());
			assertEquals(SandbagState.BorderMode.ALWAYS, state.borderMode());
			assertFalse(state.showBreakdown());
			assertEquals(Set.of(Identifier.parse("cow")), state.targets());
			// The single ticket sits at chunk (0, 0), which holds the bag placed at block (8, 8).
			assertEquals(List.of(new Ticket(SandbagChunkLoader.TICKET, new ChunkPos(0, 0), 5)), world.level.getChunkSource().getTickets());

			world.level.removeEntity(bag);
			assertTrue(SandbagTracker.in(world.level).isEmpty());
			assertTrue(world.level.getChunkSource().getTickets().isEmpty());
		}
	}
}
