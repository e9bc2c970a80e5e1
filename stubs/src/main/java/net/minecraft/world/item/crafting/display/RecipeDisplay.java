// Stand-in for Minecraft's net.minecraft.world.item.crafting.display.RecipeDisplay (plain replacement for the tests' host).
package net.minecraft.world.item.crafting.display;

public interface RecipeDisplay {
}
