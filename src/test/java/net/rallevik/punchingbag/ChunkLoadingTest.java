/*
 * Checks the chunk tickets a bag places and the anchors JSON file kept in the world folder. The
 * world is opened three times on one folder: once to place, move and resize a bag, once with an
 * edited anchors file, and once with a malformed one. Tickets are compared to expected ones built
 * with the mod's own ticket type. In every case here the ticket's third argument is two more than
 * the bag's chunk radius: a radius of 3 gives 5, and the file's radius 1 gives 3.
 */
package net.rallevik.punchingbag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.server.level.Ticket;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.level.ChunkPos;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A bag's chunk ticket, shared chunks, and the anchors file across restarts. */
class ChunkLoadingTest {
	@TempDir
	Path dir;

	/**
	 * Builds a ticket of the mod's type for chunk (x, z) to compare against the level's list.
	 */
	private static Ticket ticket(int x, int z, int radius) {
		return new Ticket(SandbagChunkLoader.TICKET, new ChunkPos(x, z), radius);
	}

	private static List<Ticket> tickets(TestWorld world) {
		return world.level.getChunkSource().getTickets();
	}

	@Test
	void bagHoldsMovesSharesAndRestoresItsTicket() throws Exception {
		Path folder = dir.resolve("world");
		Path anchors = folder.resolve("mabo_punchingbag-anchors.json");
		try (TestWorld world = new TestWorld(folder)) {
			// Block coordinates (8, 8) and (10, 10) both fall in chunk (0, 0), so the two bags end
			// up with one shared ticket.
			Mannequin first = world.bag(8, 8);
			Mannequin second = world.bag(10, 10);
			assertEquals(List.of(ticket(0, 0, 4)), tickets(world));
			first.discard();
			assertEquals(List.of(ticket(0, 0, 4)), tickets(world)); // the other bag still holds the chunk

			// Block x 40 lies in chunk 2, since 40 / 16 = 2.5. The ticket follows the bag there
			// within 20 ticks.
			second.setPos(40, 0, 8);
			world.tick(20);
			assertEquals(List.of(ticket(2, 0, 4)), tickets(world));
			// A radius of 0 removes the ticket, and no anchors file is written.
			TestWorld.state(second).setChunkRadius(0);
			world.tick(20);
			assertEquals(List.of(), tickets(world));
			assertFalse(Files.exists(anchors));
			// Radius 3 is what gets saved when the world closes, which the file read below
			// confirms.
			TestWorld.state(second).setChunkRadius(3);
			world.tick(20);
		}
		// Both sides are parsed before comparing, so spacing and key order in the written file do
		// not matter.
		assertEquals(JsonParser.parseString("{\"minecraft:overworld\":[{\"x\":2,\"z\":0,\"radius\":3}]}"),
				JsonParser.parseString(Files.readString(anchors)));

		// an anchor no bag claims, and one of a dimension the server no longer has
		Files.writeString(anchors, "{\"minecraft:overworld\":[{\"x\":2,\"z\":0,\"radius\":3},{\"x\":9,\"z\":9,\"radius\":1}],"
				+ "\"minecraft:the_nether\":[{\"x\":0,\"z\":0,\"radius\":1}]}");
		try (TestWorld world = new TestWorld(folder)) {
			// At startup, both overworld anchors become tickets right away and the nether entry is
			// dropped.
			assertEquals(Set.of(ticket(2, 0, 5), ticket(9, 9, 3)), Set.copyOf(tickets(world)));
			// The unclaimed anchor lasts 599 ticks and is gone after the 600th, while the bag
			// keeps its own ticket. The file is then rewritten with only the bag's anchor.
			world.tick(599);
			assertEquals(2, tickets(world).size());
			world.tick(1);
			assertEquals(List.of(ticket(2, 0, 5)), tickets(world)); // the reloaded bag keeps its own
			assertEquals(JsonParser.parseString("{\"minecraft:overworld\":[{\"x\":2,\"z\":0,\"radius\":3}]}"),
					JsonParser.parseString(Files.readString(anchors)));
		}

		// An unparsable file adds no tickets, so only the bag's own ticket remains.
		Files.writeString(anchors, "{ not json");
		try (TestWorld world = new TestWorld(folder)) {
			assertEquals(List.of(ticket(2, 0, 5)), tickets(world)); // only what the bag applies itself
		}
	}
}
