package net.rallevik.punchingbag;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.phys.Vec3;

/** Boots the mod once per JVM as the start does (game dir = working dir), and runs a server on a world folder. */
final class TestWorld implements AutoCloseable {
	static {
		FabricLoaderImpl.INSTANCE.startMods();
	}

	static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("mabo_punchingbag.json");

	/** Hand-edits the config file and reloads it; null deletes it, so the defaults come back. */
	static void editConfig(String json) throws IOException {
		if (json == null) {
			Files.deleteIfExists(CONFIG);
		} else {
			Files.writeString(CONFIG, json);
		}
		PunchingBagConfig.load();
	}

	final MinecraftServer server;
	final ServerLevel level;

	TestWorld(Path worldDir) {
		server = new MinecraftServer(worldDir);
		server.start();
		level = server.overworld();
	}

	/** A player joins at the position; the first one is also the client's player. */
	ServerPlayer join(String name, double x, double z) {
		ServerPlayer player = server.joinPlayer(name);
		player.setPos(x, 0, z);
		if (Minecraft.getInstance().player == null) {
			Minecraft.getInstance().connect(player);
		}
		return player;
	}

	Mannequin bag(double x, double z) {
		return Sandbags.place(level, new Vec3(x, 0, z), 0.0F, ResolvableProfile.createUnresolved("Alex"));
	}

	static SandbagState state(Mannequin bag) {
		return SandbagAccess.stateOf(bag);
	}

	void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			server.tick();
		}
	}

	@Override
	public void close() {
		Minecraft.getInstance().disconnect();
		server.stop();
	}
}
