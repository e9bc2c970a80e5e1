/*
 * Runs server and client in one process and checks both halves of the damage popups and the range
 * border. ServerPlayNetworking.sentTo records the payloads each player was sent. MC.renderFrame()
 * returns the text lines and line vertices a client frame would submit. The tests tick the server,
 * drain the recorded payloads, and then check what the next frame draws.
 */
package net.rallevik.punchingbag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.phys.Vec3;
import net.rallevik.punchingbag.SandbagState.BorderMode;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Damage popups and the range border: what the server sends and what a client frame submits. */
class ClientFrameTest {
	/**
	 * The one client instance that receives the payloads sent to the joined players.
	 */
	private static final Minecraft MC = Minecraft.getInstance();

	@TempDir
	Path dir;

	/** The payloads of that class the player got since the last call. */
	private static <T> List<T> received(ServerPlayer player, Class<T> type) {
		// Reading also clears the player's record, so each call sees only what arrived since the
		// last one. Passing Object.class simply drains it.
		List<T> got = ServerPlayNetworking.sentTo(player).stream().filter(type::isInstance).map(type::cast).toList();
		ServerPlayNetworking.sentTo(player).clear();
		return got;
	}

	@Test
	void punchShowsPopupTextUntilItsLifetimeEnds() {
		try (TestWorld world = new TestWorld(dir.resolve("world"))) {
			ServerPlayer player = world.join("Alex", 0, 0);
			Mannequin bag = world.bag(2, 0);
			// Tick once and drain first, so that payloads sent during setup are not mistaken for
			// the punch's popup.
			world.tick(20);
			received(player, Object.class);
			player.attack(bag);
			Payloads.SandbagDamage hit = received(player, Payloads.SandbagDamage.class).getFirst();
			// The expected frame text is the formatted total followed by each part of the
			// breakdown, in that order.
			List<String> lines = new ArrayList<>(List.of(DamageBreakdown.num(hit.amount())));
			hit.parts().forEach(part -> lines.add(part.getString()));
			assertTrue(lines.size() > 1, lines.toString());
			assertEquals(lines, MC.renderFrame().texts);

			// The text stays on screen for one tick less than the configured lifetime and is gone
			// on the tick that reaches it.
			world.tick(PunchingBagConfig.get().damageNumberLifetimeTicks() - 1);
			assertEquals(lines, MC.renderFrame().texts);
			world.tick(1);
			assertTrue(MC.renderFrame().texts.isEmpty());
		}
	}

	@Test
	void borderReachesPlayersByModeAndTheClientDrawsItUntilStale() {
		try (TestWorld world = new TestWorld(dir.resolve("world"))) {
			// The players stand 4, 20, 50 and 100 blocks along x. Each border mode is judged by
			// which of them receive a SandbagInfo.
			ServerPlayer alex = world.join("Alex", 4, 0);
			ServerPlayer near = world.join("Bob", 20, 0);
			ServerPlayer beyond = world.join("Cara", 50, 0);
			ServerPlayer far = world.join("Dan", 100, 0);
			Mannequin bag = world.bag(0.5, 0.5);
			TestWorld.state(bag).setAttackRange(2.0);
			List<ServerPlayer> players = List.of(alex, near, beyond, far);
			players.forEach(p -> received(p, Object.class));

			world.tick(10);
			// In the starting mode only the two nearest players receive the border info.
			assertEquals(List.of(1, 1, 0, 0), players.stream().map(p -> received(p, Payloads.SandbagInfo.class).size()).toList());
			Vec3 eye = MC.player.getEyePosition();
			List<Vector3f> vertices = MC.renderFrame().lineVertices;
			// The frame's vertices are relative to the eye, so adding the eye position back gives
			// world coordinates.
			vertices.forEach(v -> v.add((float) eye.x, (float) eye.y, (float) eye.z));
			// Ring points lie 2.0 blocks from the bag's centre (0.5, 0.5) at y 0.05. Each of the
			// 48 segments has two endpoints, which makes 96.
			long ring = vertices.stream().filter(v -> Math.abs(Math.hypot(v.x - 0.5, v.z - 0.5) - 2.0) < 1e-3 && Math.abs(v.y - 0.05) < 1e-3).count();
			assertEquals(96, ring); // 48 segments
			// The fence covers chunks -2 to 2: the lowest x is -2 × 16 = -32 and the highest z is
			// 2 × 16 + 16 = 48.
			assertEquals(-32.0, vertices.stream().mapToDouble(v -> v.x).min().orElseThrow(), 1e-3); // fence over chunks -2..2
			assertEquals(48.0, vertices.stream().mapToDouble(v -> v.z).max().orElseThrow(), 1e-3);

			TestWorld.state(bag).setBorderMode(BorderMode.ALWAYS);
			world.tick(10);
			// ALWAYS adds the player at 50 blocks, but not the one at 100.
			assertEquals(List.of(1, 1, 1, 0), players.stream().map(p -> received(p, Payloads.SandbagInfo.class).size()).toList());

			TestWorld.state(bag).setBorderMode(BorderMode.OFF);
			world.tick(10);
			assertEquals(List.of(0, 0, 0, 0), players.stream().map(p -> received(p, Payloads.SandbagInfo.class).size()).toList());
			// With OFF nothing new is sent, yet the client still draws the last border it got.
			// Twenty-one ticks later, 31 after the last info, it stops drawing it.
			assertEquals(vertices.size(), MC.renderFrame().lineVertices.size());
			world.tick(21);
			assertTrue(MC.renderFrame().lineVertices.isEmpty());
		}
	}
}
