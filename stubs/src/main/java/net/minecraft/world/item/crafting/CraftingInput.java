// Stand-in for Minecraft's net.minecraft.world.item.crafting.CraftingInput (plain replacement for the tests' host).
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** The stacks of a crafting grid, row by row. */
public record CraftingInput(int width, int height, List<ItemStack> items) {
    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        if (items.size() != width * height) throw new IllegalArgumentException("Grid needs " + width * height + " stacks");
        return new CraftingInput(width, height, List.copyOf(items));
    }

    public int size() { return items.size(); }
    public ItemStack getItem(int index) { return items.get(index); }
    public int ingredientCount() { return (int) items.stream().filter(s -> !s.isEmpty()).count(); }
}
