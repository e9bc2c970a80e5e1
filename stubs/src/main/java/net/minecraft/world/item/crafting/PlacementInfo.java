// Stand-in for Minecraft's net.minecraft.world.item.crafting.PlacementInfo.
package net.minecraft.world.item.crafting;

import java.util.List;

/**
 * Only the ingredient list is kept; Minecraft's PlacementInfo also records which slot maps to
 * which ingredient.
 */
public record PlacementInfo(List<Ingredient> ingredients) {
    public static PlacementInfo create(List<Ingredient> ingredients) { return new PlacementInfo(ingredients); }
}
