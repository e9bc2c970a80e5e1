/*
 * Plays a player's actions against a bag through the same entry points the game uses: item useOn
 * for placing, player.attack for punches, and the Fabric UseEntityCallback for right-clicks. The
 * punch helper clears the player's recorded payloads before attacking and then expects exactly one
 * damage receipt, so every punch checks its final damage and its breakdown lines. The right-click
 * tests cover swapping armour, opening the menu, shearing a bag, and a mannequin that is not a
 * bag.
 */
package net.rallevik.punchingbag;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ItemEntity;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.Vec3;
import net.rallevik.punchingbag.client.screen.SandbagScreen;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Placing, punching and right-clicking a bag, as the game hands a player's actions to the mod. */
class PlayerActionsTest {
	@TempDir
	Path dir;

	/**
	 * Clicks the given face of the block at (x, -1, 0) with the stack in the main hand, so a bag
	 * placed on top stands at y 0.
	 */
	private static InteractionResult use(ServerPlayer player, ItemStack stack, int x, Direction face) {
		player.setItemInHand(MAIN_HAND, stack);
		return stack.getItem().useOn(new UseOnContext(player, MAIN_HAND, new BlockPos(x, -1, 0), face));
	}

	private static InteractionResult interact(ServerPlayer player, Entity target, ItemStack held) {
		player.setItemInHand(MAIN_HAND, held);
		// Calls the Fabric event's invoker directly, with a null hit result.
		return UseEntityCallback.EVENT.invoker().interact(player, player.level(), MAIN_HAND, target, null);
	}

	/** Attacks once; returns the receipt lines of the one SandbagDamage the player got, checking its final damage. */
	private static List<String> punch(ServerPlayer player, Mannequin bag, float damage) {
		// Clearing first makes sure the count below covers only this attack's payloads.
		ServerPlayNetworking.sentTo(player).clear();
		player.attack(bag);
		List<Payloads.SandbagDamage> sent = ServerPlayNetworking.sentTo(player).stream()
				.filter(Payloads.SandbagDamage.class::isInstance).map(Payloads.SandbagDamage.class::cast).toList();
		assertEquals(1, sent.size());
		assertEquals(bag.getId(), sent.get(0).sandbagId());
		assertEquals(damage, sent.get(0).amount(), 0.005F);
		return sent.get(0).parts().stream().map(Component::getString).toList();
	}

	@Test
	void placingStandsANamedBagFacingThePlayer() {
		try (TestWorld world = new TestWorld(dir.resolve("world"))) {
			ServerPlayer player = world.join("Alex", 0, 0);
			player.setYRot(-55.0F);
			ResolvableProfile alex = ResolvableProfile.createUnresolved("Alex");
			ItemStack item = Sandbags.createSandbagItem(alex);
			// Clicking the bottom face fails. The top face succeeds and uses up the single item.
			assertSame(InteractionResult.FAIL, use(player, item, 3, Direction.DOWN));
			assertSame(InteractionResult.SUCCESS, use(player, item, 3, Direction.UP));
			assertTrue(item.isEmpty());

			Mannequin bag = world.level.getEntitiesOfClass(Mannequin.class, player.getBoundingBox().inflate(8)).getFirst();
			// The bag is centred on block x 3 above the clicked block, giving (3.5, 0, 0.5). With
			// the player turned to -55, the bag faces 135.
			assertEquals(new Vec3(3.5, 0, 0.5), bag.position());
			assertEquals(135.0F, bag.getYRot());
			assertEquals("Alex's Punching Bag", bag.getCustomName().getString());
			assertEquals("Chunks 2 / XP 0", bag.getDescription().getString());
			assertTrue(bag.getImmovable());
			assertEquals("Alex", TestWorld.state(bag).ownerName());

			// A second bag on the same block fails, and so does an item with no profile. That item
			// stays in hand, and only one bag exists.
			assertSame(InteractionResult.FAIL, use(player, Sandbags.createSandbagItem(alex), 3, Direction.UP));
			ItemStack noProfile = new ItemStack(PunchingBagItems.SANDBAG);
			assertSame(InteractionResult.FAIL, use(player, noProfile, 6, Direction.UP));
			assertEquals(1, noProfile.getCount());
			assertEquals(1, world.level.getEntitiesOfClass(Mannequin.class, player.getBoundingBox().inflate(8)).size());
		}
	}

	@Test
	void punchSendsTheReceiptAndLeavesHealth() {
		try (TestWorld world = new TestWorld(dir.resolve("world"))) {
			ServerPlayer player = world.join("Alex", 0, 0);
			Mannequin bag = world.bag(2, 0);
			// A punch straight after joining is uncharged: 1 - 0.79 = 0.21.
			assertEquals(List.of("1 base", "-0.79 charge"), punch(player, bag, 0.21F));
			world.tick(20);
			player.fallDistance = 1.0;
			player.setOnGround(false);
			// Once charged, a falling hit adds a critical: 1 + 0.5 = 1.5.
			assertEquals(List.of("1 base", "+0.5 crit"), punch(player, bag, 1.5F));
			world.tick(20);
			bag.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
			// An iron chestplate on the bag takes off 0.22, leaving 0.78.
			assertEquals(List.of("1 base", "-0.22 armor"), punch(player, bag, 0.78F));
			world.tick(20);
			TestWorld.state(bag).setShowBreakdown(false);
			// With the breakdown off, the receipt has no lines but the same damage. The bag never
			// loses health from any of these hits.
			assertEquals(List.of(), punch(player, bag, 0.78F));
			assertEquals(bag.getMaxHealth(), bag.getHealth());
		}
	}

	@Test
	void bagsOwnReductionsAndAHitInsideTheIFrameAreItemised() {
		try (TestWorld world = new TestWorld(dir.resolve("world"))) {
			ServerPlayer player = world.join("Alex", 0, 0);
			Mannequin bag = world.bag(2, 0);
			bag.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 1000, 0));
			bag.setAbsorptionAmount(0.5F);
			world.tick(20);
			assertEquals(List.of("1 base", "-0.2 resist", "-0.5 absorb"), punch(player, bag, 0.3F));
			// Five ticks later the next punch lands inside the invulnerability window: 1 + 0.5 - 1
			// - 0.1 - 0.4 = 0, with an i-frame tag at the end.
			world.tick(5);
			player.fallDistance = 1.0;
			player.setOnGround(false);
			assertEquals(List.of("1 base", "+0.5 crit", "-1 other", "-0.1 resist", "-0.4 absorb", "i-frame"), punch(player, bag, 0.0F));
		}
	}

	@Test
	void rightClickEquipsShearsAndOpensTheMenu() {
		try (TestWorld world = new TestWorld(dir.resolve("world"))) {
			ServerPlayer player = world.join("Alex", 0, 0);
			Mannequin bag = world.bag(2, 0);
			// The first click puts the iron chestplate on. The second swaps the diamond one in and
			// returns the iron one to the hand.
			interact(player, bag, new ItemStack(Items.IRON_CHESTPLATE));
			assertSame(InteractionResult.SUCCESS, interact(player, bag, new ItemStack(Items.DIAMOND_CHESTPLATE)));
			assertSame(Items.DIAMOND_CHESTPLATE, bag.getItemBySlot(EquipmentSlot.CHEST).getItem());
			assertSame(Items.IRON_CHESTPLATE, player.getItemInHand(MAIN_HAND).getItem());

			// An empty hand opens the menu on both server and client.
			interact(player, bag, ItemStack.EMPTY);
			assertInstanceOf(SandbagScreen.class, Minecraft.getInstance().gui.screen());
			assertInstanceOf(SandbagMenu.class, player.containerMenu);

			// Silk Touch shears remove the bag, drop its 30 stored XP as orbs owned by the player,
			// and drop its armour and a named bag item.
			TestWorld.state(bag).addXp(30);
			ItemStack shears = new ItemStack(Items.SHEARS);
			shears.enchant(world.level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.SILK_TOUCH), 1);
			interact(player, bag, shears);
			assertTrue(bag.isRemoved());
			List<ExperienceOrb> orbs = world.level.getEntitiesOfClass(ExperienceOrb.class, bag.getBoundingBox().inflate(2));
			assertEquals(30, orbs.stream().mapToInt(ExperienceOrb::getValue).sum());
			orbs.forEach(orb -> assertEquals(player.getUUID(), ((OrbOwner) orb).mabo_punchingbag$orbOwner()));
			assertEquals(List.of("item.minecraft.diamond_chestplate", "Alex's Punching Bag"), drops(world, bag));

			Mannequin other = world.bag(-2, 0);
			// Plain shears remove the bag as well, but nothing is dropped.
			interact(player, other, new ItemStack(Items.SHEARS));
			assertTrue(other.isRemoved());
			assertEquals(List.of(), drops(world, other));
		}
	}

	private static List<String> drops(TestWorld world, Entity bag) {
		// Collects the display names of item entities within half a block of the bag's box.
		return world.level.getEntitiesOfClass(ItemEntity.class, bag.getBoundingBox().inflate(0.5)).stream()
				.map(drop -> drop.getItem().getHoverName().getString()).toList();
	}

	@Test
	void armorSwapNeverLosesAPieceAndOtherEntitiesPass() {
		try (TestWorld world = new TestWorld(dir.resolve("world"))) {
			ServerPlayer player = world.join("Alex", 0, 0);
			Mannequin bag = world.bag(2, 0);
			// From a stack of two chestplates, one goes on the bag and one stays in hand.
			interact(player, bag, new ItemStack(Items.IRON_CHESTPLATE, 2));
			assertEquals(1, player.getItemInHand(MAIN_HAND).getCount());
			assertSame(Items.IRON_CHESTPLATE, bag.getItemBySlot(EquipmentSlot.CHEST).getItem());

			// A stack with nowhere to put the worn piece is refused and the menu opens instead.
			interact(player, bag, new ItemStack(Items.DIAMOND_CHESTPLATE, 2));
			// Both chestplates stay in hand and the bag keeps its iron piece.
			assertEquals(2, player.getItemInHand(MAIN_HAND).getCount());
			assertSame(Items.IRON_CHESTPLATE, bag.getItemBySlot(EquipmentSlot.CHEST).getItem());
			assertInstanceOf(SandbagMenu.class, player.containerMenu);

			Mannequin plain = EntityTypes.MANNEQUIN.create(world.level, EntitySpawnReason.MOB_SUMMONED);
			world.level.addFreshEntity(plain);
			// A mannequin that is not a bag lets the event pass and survives the shears.
			assertSame(InteractionResult.PASS, interact(player, plain, new ItemStack(Items.SHEARS)));
			assertTrue(plain.isAlive());
		}
	}
}
