// Stand-in for Minecraft's net.minecraft.world.item.crafting.display.RecipeDisplay.
package net.minecraft.world.item.crafting.display;

public interface RecipeDisplay {}
