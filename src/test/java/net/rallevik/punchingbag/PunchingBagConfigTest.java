/*
 * Checks the config file through TestWorld.editConfig, which writes the given text, or the
 * defaults when given null, and PunchingBagConfig.get(), which reports the values in effect. Both
 * tests restore the defaults afterwards because the config is shared.
 */
package net.rallevik.punchingbag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The config file. */
class PunchingBagConfigTest {
	@AfterEach
	void restoreDefaults() throws Exception {
		TestWorld.editConfig(null);
	}

	@Test
	void writesEveryKeyAndReadsClampedEdits() throws Exception {
		// A null edit leaves a file that contains each of the six keys listed below.
		TestWorld.editConfig(null);
		JsonObject written = JsonParser.parseString(Files.readString(TestWorld.CONFIG)).getAsJsonObject();
		for (String key : new String[] {"maxChunkRadius", "countAsSpawnAnchor", "preventDespawn", "xpPickupRange",
				"damageNumberLifetimeTicks", "borderNearDistance"}) {
			assertTrue(written.has(key), key);
		}

		// Out-of-range values are clamped: a maxChunkRadius of 40 reads as 16 and a lifetime of 1
		// reads as 5. Keys left out of the edit keep their defaults and come back into the file.
		TestWorld.editConfig("{\"maxChunkRadius\": 40, \"damageNumberLifetimeTicks\": 1, \"preventDespawn\": false}");
		assertEquals(16, PunchingBagConfig.get().maxChunkRadius());
		assertEquals(5, PunchingBagConfig.get().damageNumberLifetimeTicks());
		assertFalse(PunchingBagConfig.get().preventDespawn());
		assertEquals(8.0, PunchingBagConfig.get().xpPickupRange()); // missing keys keep their defaults
		assertTrue(JsonParser.parseString(Files.readString(TestWorld.CONFIG)).getAsJsonObject().has("borderNearDistance"));
	}

	@Test
	void unreadableFileRunsOnDefaults() throws Exception {
		// With text that cannot be parsed, the config falls back to defaults (chunk radius 4,
		// despawn prevention on) and does not touch the file.
		TestWorld.editConfig("{ not json");
		assertEquals(4, PunchingBagConfig.get().maxChunkRadius());
		assertTrue(PunchingBagConfig.get().preventDespawn());
		assertEquals("{ not json", Files.readString(TestWorld.CONFIG)); // the user's file is left as it was
	}
}
