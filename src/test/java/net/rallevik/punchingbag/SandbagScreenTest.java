/*
 * Exercises the punching bag's menu and screen end to end through the entry points a player's
 * input reaches. The use-entity event opens the screen, and mouse calls at window-relative offsets
 * press its buttons, tabs and sliders. Action payloads are also sent straight through client
 * networking. Each test builds a TestWorld in a temporary folder, joins a player and places a bag,
 * then checks the bag's server-side SandbagState and the client menu's snapshot. The Minecraft
 * instance is shared by every test, so the shift flag and the config file are reset after each
 * one.
 */
package net.rallevik.punchingbag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.rallevik.punchingbag.Payloads.Action;
import net.rallevik.punchingbag.Payloads.SandbagAction;
import net.rallevik.punchingbag.SandbagState.BorderMode;
import net.rallevik.punchingbag.client.screen.SandbagScreen;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The menu and screen, and settings changed from the screen, clicked the way a player does. */
class SandbagScreenTest {
	/**
	 * One client instance serves every test in the class, so state set on it, such as shiftDown,
	 * carries over unless restore resets it.
	 */
	private static final Minecraft MC = Minecraft.getInstance();

	@TempDir
	Path dir;

	@AfterEach
	void restore() throws Exception {
		// A shift flag left on from one test would turn later plain clicks into shift-clicks.
		MC.shiftDown = false;
		// Null deletes the config file and reloads it, so a maxChunkRadius written by one test
		// does not cap the next.
		TestWorld.editConfig(null);
	}

	/** Right-clicks the bag with an empty hand; the screen that opened. */
	private static SandbagScreen open(TestWorld world, ServerPlayer player, Mannequin bag) {
		// SUCCESS is required, because a PASS would mean no listener took the click on the bag.
		assertSame(InteractionResult.SUCCESS, UseEntityCallback.EVENT.invoker().interact(player, world.level, InteractionHand.MAIN_HAND, bag, null));
		// Fails unless the client's current screen is a SandbagScreen, and returns it cast for the
		// test to drive.
		return assertInstanceOf(SandbagScreen.class, MC.gui.screen());
	}

	private static double left() {
		// The window is centred, so every click offset used below is measured from its top-left
		// corner.
		return (MC.gui.width - SandbagMenu.WIDTH) / 2;
	}

	private static double top() {
		return (MC.gui.height - SandbagMenu.HEIGHT) / 2;
	}

	/** A click at (x, y) of the window. */
	private static void click(SandbagScreen screen, int x, int y) {
		// Button 0 is the left mouse button.
		screen.mouseClicked(left() + x, top() + y, 0);
	}

	private static List<String> render(SandbagScreen screen, String page) throws Exception {
		// Draws off screen at the gui's size and writes a PNG under target/screens named after the
		// page. It returns every text string drawn, which the tests search for labels and values.
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(MC.gui.width, MC.gui.height);
		screen.extractRenderState(graphics, 0, 0, 0);
		graphics.save(Path.of("target/screens/" + page + ".png"));
		return graphics.texts;
	}

	@Test
	void rightClickOpensMenuAndScreenAndShiftClickEquips() throws Exception {
		// Closing the world at the end of the try disconnects the client and stops the server.
		try (TestWorld world = new TestWorld(dir.resolve("world"))) {
			ServerPlayer player = world.join("Alex", 0, 0);
			Mannequin bag = world.bag(2, 0);
			// 160 stored points is what the Bag page reports below as level 10.
			TestWorld.state(bag).addXp(160);
			SandbagScreen screen = open(world, player, bag);
			SandbagMenu server = assertInstanceOf(SandbagMenu.class, player.containerMenu);
			// The client menu is built from data sent when the screen opened, so its snapshot must
			// equal the server menu's.
			assertEquals(server.snapshot(), screen.getMenu().snapshot());
			// Any change to this slot layout moves the hotbar positions clicked below.
			assertEquals(42, screen.getMenu().slots.size());

			player.getInventory().setItem(0, new ItemStack(Items.IRON_CHESTPLATE));
			player.getInventory().setItem(1, new ItemStack(Items.SKELETON_SKULL));
			MC.shiftDown = true;
			// The two clicks are 18 pixels apart, one slot width, to reach hotbar slots 0 and 1.
			click(screen, 110, 214); // hotbar slots 0 and 1
			click(screen, 128, 214);
			assertSame(Items.IRON_CHESTPLATE, bag.getItemBySlot(EquipmentSlot.CHEST).getItem());
			assertSame(Items.SKELETON_SKULL, bag.getItemBySlot(EquipmentSlot.HEAD).getItem());
			assertTrue(player.getInventory().getItem(0).isEmpty());
			// Slot 0 of the client menu shows the bag's head item, so the shift-click reached the
			// client copy too.
			assertSame(Items.SKELETON_SKULL, screen.getMenu().slots.get(0).getItem().getItem());
			assertTrue(render(screen, "bag").containsAll(List.of("Alex's Punching Bag", "Stored XP: 160 (level 10)", "+1", "+10", "All")));

			click(screen, 40, 55); // Range tab
			// Leaving the Bag page deactivates the bag's slots; slot 5 is active again after
			// returning to the Bag tab.
			assertFalse(screen.getMenu().slots.get(0).isActive());
			// These are the defaults shown for a new bag: radius 2, attack range 0.0, border near.
			assertTrue(render(screen, "range").containsAll(List.of("Chunk radius: 2", "Attack range: 0.0", "Border: near", "Damage breakdown")));
			click(screen, 40, 77); // Targets tab
			assertTrue(render(screen, "targets").containsAll(List.of("All", "None")));
			click(screen, 40, 33); // Bag tab
			assertTrue(screen.getMenu().slots.get(5).isActive());
		}
	}

	@Test
	void everyControlChangesTheServerStateAndTheScreenShowsIt() throws Exception {
		try (TestWorld world = new TestWorld(dir.resolve("world"))) {
			ServerPlayer player = world.join("Alex", 0, 0);
			Mannequin bag = world.bag(2, 0);
			SandbagState state = TestWorld.state(bag);
			state.addXp(1000);
			MC.player.totalExperience = 352; // level 16: one level up is 42 points, ten are 645
			SandbagScreen screen = open(world, player, bag);

			// +1 takes one level's worth for the client player: 1000 - 42 = 958.
			click(screen, 110, 105);
			assertEquals(958, state.storedXp());
			// +10 takes ten levels: 958 - 645 = 313.
			click(screen, 170, 105);
			assertEquals(313, state.storedXp());
			// All empties the store, and the client snapshot follows it to 0.
			click(screen, 230, 105);
			assertEquals(0, state.storedXp());
			assertEquals(0, screen.getMenu().snapshot().storedXp());

			click(screen, 40, 55);
			click(screen, 100, 48); // radius slider's left end, dragged past its right end
			// A click at the slider's left end sets its minimum, 0.
			assertEquals(0, state.chunkRadius());
			// A drag far past the right end clamps at the default maximum radius, 4.
			screen.mouseDragged(left() + 400, top() + 48, 0, 300, 0);
			assertEquals(4, state.chunkRadius());
			// The release ends this slider's drag before the next slider is used.
			screen.mouseReleased(0, 0, 0);
			click(screen, 183, 78); // middle of the attack range slider
			// The midpoint of the 0 to 3.0 range gives 1.5.
			assertEquals(1.5, state.attackRange());
			screen.mouseDragged(left() + 400, top() + 78, 0, 300, 0);
			assertEquals(3.0, state.attackRange());
			screen.mouseReleased(0, 0, 0);
			// One click moves the border setting from its default, near, to always.
			click(screen, 180, 100);
			assertSame(BorderMode.ALWAYS, state.borderMode());
			// The breakdown checkbox starts on, so one click turns it off.
			click(screen, 255, 125);
			assertFalse(state.showBreakdown());
			assertTrue(render(screen, "range").containsAll(List.of("Chunk radius: 4", "Attack range: 3.0", "Border: always")));

			click(screen, 40, 77);
			click(screen, 180, 30); // None
			assertTrue(state.targets().isEmpty());
			click(screen, 120, 30); // All
			// All selects every target type, in the order Sandbags.targetTypes gives them.
			List<Identifier> types = new ArrayList<>(Sandbags.targetTypes());
			assertEquals(types, List.copyOf(state.targets()));
			// The first cell toggles off the first type in that order.
			click(screen, 105, 51); // first cell
			types.removeFirst();
			assertEquals(types, List.copyOf(state.targets()));
			// The client snapshot carries the targets as a list in the same order.
			assertEquals(types, screen.getMenu().snapshot().targets());
		}
	}

	@Test
	void actionsAreClampedAndStaleOnesIgnored() throws Exception {
		// This caps the chunk radius at 3 for this test only, because restore deletes the file
		// afterwards.
		TestWorld.editConfig("{\"maxChunkRadius\": 3}");
		try (TestWorld world = new TestWorld(dir.resolve("world"))) {
			ServerPlayer player = world.join("Alex", 0, 0);
			Mannequin bag = world.bag(2, 0);
			SandbagState state = TestWorld.state(bag);
			state.addXp(50);
			// The container id ties each action to this open menu.
			int id = open(world, player, bag).getMenu().containerId;

			// An action carrying another container id is dropped, so the radius keeps its default
			// of 2.
			ClientPlayNetworking.send(SandbagAction.of(id + 1, Action.CHUNK_RADIUS, 1));
			assertEquals(2, state.chunkRadius());
			// 9 is above the configured maximum of 3, so it is clamped to 3.
			ClientPlayNetworking.send(SandbagAction.of(id, Action.CHUNK_RADIUS, 9));
			assertEquals(3, state.chunkRadius());
			assertEquals(3, ((SandbagMenu) MC.player.containerMenu).snapshot().maxChunkRadius());
			// 7.5 is clamped to the 3.0 ceiling.
			ClientPlayNetworking.send(SandbagAction.of(id, Action.ATTACK_RANGE, 7.5F));
			assertEquals(3.0, state.attackRange());
			// Out-of-range ordinals are clamped to the ends: 9 gives ALWAYS, and -1 below gives
			// OFF.
			ClientPlayNetworking.send(SandbagAction.of(id, Action.BORDER_MODE, 9));
			assertSame(BorderMode.ALWAYS, state.borderMode());
			ClientPlayNetworking.send(SandbagAction.of(id, Action.BORDER_MODE, -1));
			assertSame(BorderMode.OFF, state.borderMode());
			// Built by hand to put 1.0 in the float field and 0 in amount, so the breakdown is
			// switched off.
			ClientPlayNetworking.send(new SandbagAction(id, Action.SHOW_BREAKDOWN.ordinal(), 1.0F, 0, java.util.Optional.empty()));
			assertFalse(state.showBreakdown()); // the flag rides in amount
			// player is not a selectable target type, so toggling it leaves the default targets
			// unchanged.
			ClientPlayNetworking.send(SandbagAction.of(id, Action.TOGGLE_TARGET, Identifier.withDefaultNamespace("player")));
			assertEquals(Sandbags.defaultTargets(), List.copyOf(state.targets()));

			// Asking for more XP than is stored takes all 50.
			ClientPlayNetworking.send(SandbagAction.ofAmount(id, Action.TAKE_XP, 1000));
			assertEquals(0, state.storedXp());
			// The check sums orbs within 4 blocks of the bag, each orb's value times its merge
			// count, and the total must equal the 50 taken.
			int orbs = world.level.getEntitiesOfClass(ExperienceOrb.class, bag.getBoundingBox().inflate(4)).stream()
					.mapToInt(orb -> orb.getValue() * orb.count).sum();
			assertEquals(50, orbs);
		}
	}
}
