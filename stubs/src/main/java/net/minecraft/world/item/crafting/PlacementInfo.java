// Stand-in for Minecraft's net.minecraft.world.item.crafting.PlacementInfo (plain replacement for the tests' host).
package net.minecraft.world.item.crafting;

import java.util.List;

/** The ingredients a recipe asks to be placed in the grid. */
public record PlacementInfo(List<Ingredient> ingredients) {
    public static PlacementInfo create(List<Ingredient> ingredients) { return new PlacementInfo(List.copyOf(ingredients)); }
}
