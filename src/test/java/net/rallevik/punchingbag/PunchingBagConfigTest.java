package net.rallevik.punchingbag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J2: the config file. */
class PunchingBagConfigTest {
	private final Path file = FabricLoader.getInstance().getConfigDir().resolve("mabo_punchingbag.json");

	@AfterEach
	void restoreDefaults() throws Exception {
		Files.deleteIfExists(file);
		PunchingBagConfig.load();
	}

	@Test
	void writesEveryKeyAndReadsClampedEdits() throws Exception {
		Files.deleteIfExists(file);
		PunchingBagConfig.load();
		JsonObject written = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
		for (String key : new String[] {"maxChunkRadius", "countAsSpawnAnchor", "preventDespawn", "xpPickupRange",
				"damageNumberLifetimeTicks", "borderNearDistance"}) {
			assertTrue(written.has(key), key);
		}

		Files.writeString(file, "{\"maxChunkRadius\": 40, \"damageNumberLifetimeTicks\": 1, \"preventDespawn\": false}");
		PunchingBagConfig.load();
		assertEquals(16, PunchingBagConfig.get().maxChunkRadius());
		assertEquals(5, PunchingBagConfig.get().damageNumberLifetimeTicks());
		assertFalse(PunchingBagConfig.get().preventDespawn());
		assertEquals(8.0, PunchingBagConfig.get().xpPickupRange()); // missing keys keep their defaults
		assertTrue(JsonParser.parseString(Files.readString(file)).getAsJsonObject().has("borderNearDistance"));
	}

	@Test
	void unreadableFileRunsOnDefaults() throws Exception {
		Files.writeString(file, "{ not json");
		PunchingBagConfig.load();
		assertEquals(4, PunchingBagConfig.get().maxChunkRadius());
		assertTrue(PunchingBagConfig.get().preventDespawn());
	}
}
