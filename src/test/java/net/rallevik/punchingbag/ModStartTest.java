/*
 * Checks what the mod's two entrypoints leave in place once a TestWorld has started. One test
 * covers the registry entries and the two mixin interfaces; the other covers the client's handling
 * of menu, update, popup and border payloads. The second test ends by disconnecting and
 * reconnecting to show that the client drops its drawn state.
 */
package net.rallevik.punchingbag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.decoration.Mannequin;
import net.rallevik.punchingbag.client.screen.SandbagScreen;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod start and the client start, as the loader stand-in runs the two entrypoints. */
class ModStartTest {
	@TempDir
	Path dir;

	/**
	 * Builds an identifier in the mod's namespace for the registry lookups.
	 */
	private static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(PunchingBagMod.MOD_ID, path);
	}

	@Test
	void mainEntrypointRegistersAndMixinsApply() {
		try (TestWorld world = new TestWorld(dir.resolve("world"))) {
			// Each registry lookup must return the very same instance held in the mod's static
			// field.
			assertSame(PunchingBagItems.SANDBAG, BuiltInRegistries.ITEM.getValue(id("punching_bag")));
			assertSame(PunchingBagMenus.SANDBAG, BuiltInRegistries.MENU.getValue(id("sandbag")));
			assertSame(SandbagChunkLoader.TICKET, BuiltInRegistries.TICKET_TYPE.getValue(id("sandbag")));
			assertSame(PlayerHeadRecipe.SERIALIZER, BuiltInRegistries.RECIPE_SERIALIZER.getValue(id("player_head")));
			// Entities of both types, fresh from their entity types, carry the mod's mixin
			// interfaces.
			assertInstanceOf(SandbagAccess.class, EntityTypes.MANNEQUIN.create(world.level, EntitySpawnReason.LOAD));
			assertInstanceOf(OrbOwner.class, EntityTypes.EXPERIENCE_ORB.create(world.level, EntitySpawnReason.LOAD));
		}
	}

	@Test
	void clientEntrypointReceivesRendersOpensAndClearsOnDisconnect() {
		try (TestWorld world = new TestWorld(dir.resolve("world"))) {
			ServerPlayer player = world.join("Alex", 0, 0);
			Mannequin bag = world.bag(2, 0);

			// Opening the menu on the server is enough to put a SandbagScreen on the client.
			SandbagMenu.open(player, world.level, bag, TestWorld.state(bag));
			assertInstanceOf(SandbagScreen.class, Minecraft.getInstance().gui.screen());

			SandbagSnapshot changed = SandbagSnapshot.of(bag.getId(), world.level, TestWorld.state(bag));
			// Copies the current snapshot with the chunk radius set to 3; the radius is the only
			// field the check below reads.
			changed = new SandbagSnapshot(changed.entityId(), changed.ownerName(), changed.color(), 3, changed.maxChunkRadius(),
					changed.attackRange(), changed.maxAttackRange(), changed.storedXp(), changed.showBreakdown(), 0, List.of());
			// The update carries the open menu's container id, and the client's menu snapshot then
			// reports radius 3.
			ServerPlayNetworking.send(player, new Payloads.SandbagUpdate(player.containerMenu.containerId, changed));
			assertEquals(3, ((SandbagMenu) Minecraft.getInstance().player.containerMenu).snapshot().chunkRadius());

			// A popup and a border info sent directly both show up in the next frame.
			ServerPlayNetworking.send(player, new Payloads.SandbagDamage(bag.getId(), 0xFFFFFF, 4.5F, List.of(Component.literal("4.5 base"))));
			ServerPlayNetworking.send(player, new Payloads.SandbagInfo(bag.getId(), 2, 3.0F, 1, 0xFFFFFF));
			var frame = Minecraft.getInstance().renderFrame();
			assertTrue(frame.texts.contains("4.5 base"), frame.texts.toString());
			assertFalse(frame.lineVertices.isEmpty());

			// After a disconnect and a new connection, the frame has no texts and no lines left.
			Minecraft.getInstance().disconnect();
			Minecraft.getInstance().connect(player);
			frame = Minecraft.getInstance().renderFrame();
			assertTrue(frame.texts.isEmpty());
			assertTrue(frame.lineVertices.isEmpty());
		}
	}
}
