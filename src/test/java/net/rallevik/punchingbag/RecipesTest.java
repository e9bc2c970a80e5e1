/*
 * Crafts through the server's recipe manager with the shipped recipe files. A name tag and a
 * skeleton skull make a named player head, and that head with a hay block makes the bag item,
 * which the test then places. The failing cases cover a tag whose name contains a space and "!", a
 * tag with no name, and an extra skull.
 */
package net.rallevik.punchingbag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.CraftingInput;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Crafting a player head from a name tag and the punching bag from a player head, through the shipped recipe files. */
class RecipesTest {
	@TempDir
	Path dir;

	private static ItemStack craft(TestWorld world, ItemStack... stacks) {
		// Fills the 3×3 grid with the given stacks in slot order and empties in the remaining
		// slots. If no recipe matches, it returns an empty stack.
		List<ItemStack> grid = new ArrayList<>(List.of(stacks));
		while (grid.size() < 9) {
			grid.add(ItemStack.EMPTY);
		}
		CraftingInput input = CraftingInput.of(3, 3, grid);
		return world.server.getRecipeManager().getRecipeFor(input, world.level)
				.map(recipe -> recipe.assemble(input)).orElse(ItemStack.EMPTY);
	}

	private static ItemStack nameTag(String name) {
		// A name tag carrying the given text as its custom name.
		ItemStack tag = new ItemStack(Items.NAME_TAG);
		tag.set(DataComponents.CUSTOM_NAME, Component.literal(name));
		return tag;
	}

	@Test
	void nameTagAndSkullMakeTheNamedHead() {
		try (TestWorld world = new TestWorld(dir.resolve("world"))) {
			ItemStack head = craft(world, nameTag("Alex"), new ItemStack(Items.SKELETON_SKULL));
			assertSame(Items.PLAYER_HEAD, head.getItem());
			assertEquals("Alex", head.get(DataComponents.PROFILE).name().orElseThrow());

			// Each of these inputs produces no item.
			assertTrue(craft(world, nameTag("no way!"), new ItemStack(Items.SKELETON_SKULL)).isEmpty());
			assertTrue(craft(world, new ItemStack(Items.NAME_TAG), new ItemStack(Items.SKELETON_SKULL)).isEmpty());
			assertTrue(craft(world, nameTag("Alex"), new ItemStack(Items.SKELETON_SKULL), new ItemStack(Items.SKELETON_SKULL)).isEmpty());
		}
	}

	@Test
	void headAndHayMakeAPlaceableBag() {
		try (TestWorld world = new TestWorld(dir.resolve("world"))) {
			ItemStack head = craft(world, nameTag("Alex"), new ItemStack(Items.SKELETON_SKULL));
			// The bag takes its name from the head's profile and shows a three-line tooltip.
			ItemStack bag = craft(world, head, new ItemStack(Items.HAY_BLOCK));
			assertSame(PunchingBagItems.SANDBAG, bag.getItem());
			assertEquals("Alex's Punching Bag", bag.getHoverName().getString());
			List<String> tooltip = bag.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream()
					.map(Component::getString).toList();
			assertEquals(List.of("Alex's Punching Bag", "Place it to stand one up", "Silk Touch shears bring it back"), tooltip);

			ServerPlayer player = world.join("Alex", 0, 0);
			player.setItemInHand(InteractionHand.MAIN_HAND, bag);
			// Placing the crafted bag on top of a block succeeds and stands up one bag.
			InteractionResult result = bag.getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockPos(3, -1, 0), Direction.UP));
			assertSame(InteractionResult.SUCCESS, result);
			assertEquals(1, world.level.getEntitiesOfClass(Mannequin.class, player.getBoundingBox().inflate(8)).size());
		}
	}
}
