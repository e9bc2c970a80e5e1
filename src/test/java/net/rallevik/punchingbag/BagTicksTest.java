/*
 * Drives a test world through server ticks and checks three bag jobs: hitting mobs in range,
 * soaking up loose XP orbs, and handing XP back through the menu's TAKE_XP payload. Each test
 * opens a TestWorld on a fresh temporary folder inside try-with-resources, so the world is closed
 * before the next one starts. The XP test then reopens the same folder to show that orb ownership
 * survives a save and reload. The helpers spawn mobs and orbs at y 0 and count orbs in a box
 * around the origin, so every position used stays close to it.
 */
package net.rallevik.punchingbag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The bag fighting back, collecting XP and handing it back, as server ticks run them. */
class BagTicksTest {
	@TempDir
	Path dir;

	/**
	 * Creates the mob with the MOB_SUMMONED reason, puts it at y 0 and adds it to the level, so it
	 * is live before the caller ticks.
	 */
	private static LivingEntity spawn(TestWorld world, EntityType<? extends LivingEntity> type, double x, double z) {
		LivingEntity mob = type.create(world.level, EntitySpawnReason.MOB_SUMMONED);
		mob.setPos(x, 0, z);
		world.level.addFreshEntity(mob);
		return mob;
	}

	/**
	 * The box reaches from -16 to 16 on each axis, so an orb outside that cube is not counted.
	 */
	private static List<ExperienceOrb> orbs(TestWorld world) {
		return world.level.getEntitiesOfClass(ExperienceOrb.class, new AABB(-16, -16, -16, 16, 16, 16));
	}

	/**
	 * Zero velocity leaves the orb where it was placed until something picks it up.
	 */
	private static void orb(TestWorld world, double x, int value) {
		world.level.addFreshEntity(new ExperienceOrb(world.level, new Vec3(x, 0, 0), Vec3.ZERO, value));
	}

	/** The client sends TAKE_XP from the open menu over the loopback. */
	private static void takeXp(int containerId, int amount) {
		// The asserts that follow read the state straight after this call, so they rely on the
		// loopback handling the payload before it returns.
		ClientPlayNetworking.send(Payloads.SandbagAction.ofAmount(containerId, Payloads.Action.TAKE_XP, amount));
	}

	@Test
	void bagTurnsToAZombieInRangeAndHitsItOnceCharged() {
		// With range 3, the cow 1.5 blocks away is a type the bag does not target. The zombie 3.5
		// blocks along z is out of reach.
		try (TestWorld world = new TestWorld(dir.resolve("world"))) {
			Mannequin bag = world.bag(0, 0);
			TestWorld.state(bag).setAttackRange(3);
			LivingEntity cow = spawn(world, EntityTypes.COW, -1.5, 0);
			LivingEntity outOfRange = spawn(world, EntityTypes.ZOMBIE, 0, 3.5);
			world.tick(10);
			// After ten ticks the yaw is still -180, so the bag has turned toward neither the cow
			// nor the far zombie.
			assertEquals(-180.0F, bag.getYRot());
			LivingEntity zombie = spawn(world, EntityTypes.ZOMBIE, 1.5, 0);
			world.tick(10);
			// The zombie appears 1.5 blocks along +x, and the yaw moves to -90 to face it. One hit
			// costs it exactly 1 health, taking it from 20 to 19.
			assertEquals(-90.0F, bag.getYRot(), 0.01F);
			assertEquals(19.0F, zombie.getHealth());
			assertEquals(cow.getMaxHealth(), cow.getHealth());
			assertEquals(20.0F, outOfRange.getHealth());
		}
	}

	@Test
	void untargetedTypesAreSparedAndASwordSweepsAndWears() {
		try (TestWorld world = new TestWorld(dir.resolve("world"))) {
			Mannequin bag = world.bag(0, 0);
			SandbagState state = TestWorld.state(bag);
			state.setAttackRange(3);
			LivingEntity zombie = spawn(world, EntityTypes.ZOMBIE, 1.5, 0);
			// The first toggle takes the zombie type off the bag's list, which is why the zombie
			// is still at 20 after ten ticks. The second toggle below puts it back.
			state.toggleTarget(Sandbags.typeIdOf(zombie));
			// This zombie stands 1.2 blocks from the first, close enough to be caught by the
			// sweep.
			LivingEntity second = spawn(world, EntityTypes.ZOMBIE, 1.5, 1.2);
			world.tick(10);
			assertEquals(20.0F, zombie.getHealth());

			state.toggleTarget(Sandbags.typeIdOf(zombie));
			ItemStack sword = new ItemStack(Items.IRON_SWORD);
			bag.setItemSlot(EquipmentSlot.MAINHAND, sword);
			world.tick(5);
			// The sword hit costs the main zombie 6 (20 to 14) and the sweep costs the second 1
			// (20 to 19). The sword loses one point of durability for the swing.
			assertEquals(14.0F, zombie.getHealth());
			assertEquals(19.0F, second.getHealth());
			assertEquals(1, sword.getDamageValue());
		}
	}

	@Test
	void bagTakesLooseXpAndGivesItBackBoundToTheTaker() {
		Path folder = dir.resolve("world");
		try (TestWorld world = new TestWorld(folder)) {
			ServerPlayer alex = world.join("Alex", 20, 0);
			Mannequin bag = world.bag(0, 0);
			SandbagState state = TestWorld.state(bag);
			// The 7-point orb lies 2 blocks from the bag and has no player closer, so the bag is
			// the one that collects it.
			orb(world, -2, 7);
			orb(world, 0.6, 3); // touching the bag, but Steve is nearer
			ServerPlayer steve = world.join("Steve", 1.1, 0);
			// After 40 ticks the bag holds 7, Steve holds 3 and no orbs are left in the box.
			world.tick(40);
			assertEquals(7, state.storedXp());
			assertEquals(3, steve.totalExperience);
			assertEquals(List.of(), orbs(world));

			SandbagMenu.open(alex, world.level, bag, state);
			// Taking 6 from the store of 7 leaves 1. The 6 comes out as two orbs worth 3 each.
			takeXp(alex.containerMenu.containerId, 6);
			assertEquals(1, state.storedXp());
			List<ExperienceOrb> taken = orbs(world);
			assertEquals(List.of(3, 3), taken.stream().map(ExperienceOrb::getValue).toList());
			// Each new orb gets a fresh entity id, so the loop runs until the id gap is a multiple
			// of 40. With equal values as well, the two canMerge checks then show that the bound
			// orb turns down the merge for some other reason.
			ExperienceOrb bound = taken.get(0), loose;
			do {
				loose = new ExperienceOrb(world.level, bound.position(), Vec3.ZERO, 3); // a merge partner by id and value
			} while ((loose.getId() - bound.getId()) % 40 != 0);
			assertFalse(bound.canMerge(loose));
			assertFalse(loose.canMerge(bound));
			// Steve stands on Alex's orb for five ticks and gains nothing, and both orbs are still
			// there.
			steve.setPos(bound.getX(), 0, bound.getZ());
			world.tick(5);
			assertEquals(3, steve.totalExperience);
			assertEquals(2, orbs(world).size());
		}
		// Opening the same folder again loads the saved orbs. Alex joins on the first of them;
		// each orb carries his UUID, and he collects all 6 points.
		try (TestWorld world = new TestWorld(folder)) {
			List<ExperienceOrb> reloaded = orbs(world);
			ServerPlayer alex = world.join("Alex", reloaded.get(0).getX(), reloaded.get(0).getZ());
			reloaded.forEach(orb -> assertEquals(alex.getUUID(), ((OrbOwner) orb).mabo_punchingbag$orbOwner()));
			world.tick(10);
			assertEquals(6, alex.totalExperience);
		}
	}

	@Test
	void takeXpClampsToTheStoreAndIgnoresAStaleMenu() {
		try (TestWorld world = new TestWorld(dir.resolve("world"))) {
			ServerPlayer alex = world.join("Alex", 20, 0);
			Mannequin bag = world.bag(0, 0);
			TestWorld.state(bag).addXp(5);
			SandbagMenu.open(alex, world.level, bag, TestWorld.state(bag));
			// A container id one higher than the open menu's does not match, so the request is
			// dropped and the store stays at 5.
			takeXp(alex.containerMenu.containerId + 1, 5);
			assertEquals(5, TestWorld.state(bag).storedXp());
			// Asking for 100 when only 5 are stored empties the store, and the orbs spawned add up
			// to exactly 5.
			takeXp(alex.containerMenu.containerId, 100);
			assertEquals(0, TestWorld.state(bag).storedXp());
			assertEquals(5, orbs(world).stream().mapToInt(ExperienceOrb::getValue).sum());
		}
	}
}
