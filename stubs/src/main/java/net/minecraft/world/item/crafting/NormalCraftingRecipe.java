// Stand-in for Minecraft's net.minecraft.world.item.crafting.NormalCraftingRecipe.
package net.minecraft.world.item.crafting;

public abstract class NormalCraftingRecipe implements CraftingRecipe {
    protected final Recipe.CommonInfo commonInfo;
    protected final CraftingRecipe.CraftingBookInfo bookInfo;

    protected NormalCraftingRecipe(Recipe.CommonInfo commonInfo, CraftingRecipe.CraftingBookInfo bookInfo) {
        this.commonInfo = commonInfo;
        this.bookInfo = bookInfo;
    }

    protected abstract PlacementInfo createPlacementInfo();
}
