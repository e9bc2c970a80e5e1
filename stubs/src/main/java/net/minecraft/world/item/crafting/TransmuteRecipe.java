// Stand-in for Minecraft's net.minecraft.world.item.crafting.TransmuteRecipe (plain replacement for the tests' host).
package net.minecraft.world.item.crafting;

import java.util.List;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.ShapelessCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.level.Level;

/** minecraft:crafting_transmute: one input plus one material give the result item carrying the input's components. */
public class TransmuteRecipe extends NormalCraftingRecipe {
    /** "result": {"id": "ns:item"} or just the id. */
    private static final Codec<Item> RESULT = Codec.of(item -> {
        JsonObject json = new JsonObject();
        json.add("id", Item.CODEC.encode(item));
        return json;
    }, json -> Item.CODEC.decode(json.isJsonObject() ? json.getAsJsonObject().get("id") : json));
    private static final MapCodec<Ingredient> INPUT = Ingredient.CODEC.fieldOf("input");
    private static final MapCodec<Ingredient> MATERIAL = Ingredient.CODEC.fieldOf("material");
    private static final MapCodec<Item> RESULT_FIELD = RESULT.fieldOf("result");
    public static final MapCodec<TransmuteRecipe> MAP_CODEC = MapCodec.of((r, o) -> {
        CommonInfo.MAP_CODEC.encode(r.commonInfo, o);
        CraftingBookInfo.MAP_CODEC.encode(r.bookInfo, o);
        INPUT.encode(r.input, o);
        MATERIAL.encode(r.material, o);
        RESULT_FIELD.encode(r.result, o);
    }, o -> new TransmuteRecipe(CommonInfo.MAP_CODEC.decode(o), CraftingBookInfo.MAP_CODEC.decode(o),
            INPUT.decode(o), MATERIAL.decode(o), RESULT_FIELD.decode(o)));
    public static final StreamCodec<RegistryFriendlyByteBuf, TransmuteRecipe> STREAM_CODEC = StreamCodec.composite(
            CommonInfo.STREAM_CODEC, r -> r.commonInfo, CraftingBookInfo.STREAM_CODEC, r -> r.bookInfo,
            Ingredient.CONTENTS_STREAM_CODEC, r -> r.input, Ingredient.CONTENTS_STREAM_CODEC, r -> r.material,
            Item.STREAM_CODEC, r -> r.result, TransmuteRecipe::new);
    public static final RecipeSerializer<TransmuteRecipe> SERIALIZER = new RecipeSerializer<>(MAP_CODEC, STREAM_CODEC);

    private final Ingredient input;
    private final Ingredient material;
    private final Item result;

    public TransmuteRecipe(CommonInfo commonInfo, CraftingBookInfo bookInfo, Ingredient input, Ingredient material, Item result) {
        super(commonInfo, bookInfo);
        this.input = input;
        this.material = material;
        this.result = result;
    }

    @Override
    public RecipeSerializer<TransmuteRecipe> getSerializer() { return SERIALIZER; }
    @Override
    protected PlacementInfo createPlacementInfo() { return PlacementInfo.create(List.of(input, material)); }
    @Override
    public boolean matches(CraftingInput grid, Level level) { return !inputStack(grid).isEmpty(); }

    @Override
    public ItemStack assemble(CraftingInput grid) {
        ItemStack in = inputStack(grid);
        return in.isEmpty() ? ItemStack.EMPTY : in.transmuteCopy(result, 1);
    }

    @Override
    public List<RecipeDisplay> display() {
        return List.of(new ShapelessCraftingRecipeDisplay(List.of(input.display(), material.display()),
                new SlotDisplay.ItemSlotDisplay(result), new SlotDisplay.ItemSlotDisplay(Items.CRAFTING_TABLE)));
    }

    /** The input stack when the grid holds exactly one input and one material, else EMPTY. */
    private ItemStack inputStack(CraftingInput grid) {
        ItemStack in = ItemStack.EMPTY;
        boolean hasMaterial = false;
        for (int i = 0; i < grid.size(); i++) {
            ItemStack stack = grid.getItem(i);
            if (stack.isEmpty()) continue;
            if (in.isEmpty() && input.test(stack)) in = stack;
            else if (!hasMaterial && material.test(stack)) hasMaterial = true;
            else return ItemStack.EMPTY;
        }
        return hasMaterial ? in : ItemStack.EMPTY;
    }
}
