// Stand-in for Minecraft's net.minecraft.world.item.crafting.TransmuteRecipe.
package net.minecraft.world.item.crafting;

import java.util.List;
import com.mojang.serialization.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.display.*;
import net.minecraft.world.level.Level;

public class TransmuteRecipe extends NormalCraftingRecipe {
    private static final MapCodec<Ingredient> INPUT = Ingredient.CODEC.fieldOf("input"), MATERIAL = Ingredient.CODEC.fieldOf("material");
    /**
     * Only result.id is read here, so a count or components in the result are ignored, while
     * Minecraft's transmute result carries both.
     */
    private static final MapCodec<Item> RESULT = Item.CODEC.fieldOf("id").codec().fieldOf("result");
    public static final MapCodec<TransmuteRecipe> MAP_CODEC = MapCodec.of((r, o) -> {
        CommonInfo.MAP_CODEC.encode(r.commonInfo, o); CraftingBookInfo.MAP_CODEC.encode(r.bookInfo, o); INPUT.encode(r.input, o); MATERIAL.encode(r.material, o); RESULT.encode(r.result, o);
    }, o -> new TransmuteRecipe(CommonInfo.MAP_CODEC.decode(o), CraftingBookInfo.MAP_CODEC.decode(o), INPUT.decode(o), MATERIAL.decode(o), RESULT.decode(o)));
    public static final RecipeSerializer<TransmuteRecipe> SERIALIZER = new RecipeSerializer<>(MAP_CODEC, StreamCodec.composite(
            CommonInfo.STREAM_CODEC, r -> r.commonInfo, CraftingBookInfo.STREAM_CODEC, r -> r.bookInfo, Ingredient.CONTENTS_STREAM_CODEC, r -> r.input,
            Ingredient.CONTENTS_STREAM_CODEC, r -> r.material, Item.STREAM_CODEC, r -> r.result, TransmuteRecipe::new));
    private final Ingredient input, material;
    private final Item result;

    public TransmuteRecipe(CommonInfo commonInfo, CraftingBookInfo bookInfo, Ingredient input, Ingredient material, Item result) {
        super(commonInfo, bookInfo);
        this.input = input; this.material = material; this.result = result;
    }

    @Override public RecipeSerializer<TransmuteRecipe> getSerializer() { return SERIALIZER; }
    @Override protected PlacementInfo createPlacementInfo() { return PlacementInfo.create(List.of(input, material)); }
    /**
     * This stub also matches when the input already is the result item, while Minecraft rejects a
     * transmute that would leave the item unchanged.
     */
    @Override public boolean matches(CraftingInput grid, Level level) { return !inputStack(grid).isEmpty(); }
    @Override public ItemStack assemble(CraftingInput grid) {
        ItemStack in = inputStack(grid);
        return in.isEmpty() ? in : in.transmuteCopy(result, 1);
    }
    @Override public List<RecipeDisplay> display() {
        return List.of(new ShapelessCraftingRecipeDisplay(List.of(input.display(), material.display()), new SlotDisplay.ItemSlotDisplay(result), new SlotDisplay.ItemSlotDisplay(Items.CRAFTING_TABLE)));
    }

    private ItemStack inputStack(CraftingInput grid) {
        List<ItemStack> s = grid.items().stream().filter(i -> !i.isEmpty()).toList();
        if (s.size() != 2) return ItemStack.EMPTY;
        return input.test(s.get(0)) && material.test(s.get(1)) ? s.get(0) : input.test(s.get(1)) && material.test(s.get(0)) ? s.get(1) : ItemStack.EMPTY;
    }
}
