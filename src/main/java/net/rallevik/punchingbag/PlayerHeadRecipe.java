/*
 * Defines a shapeless crafting recipe that turns a renamed item matching the name-tag ingredient,
 * plus one base item, into a player head whose profile is that name. The map codec reads the four
 * parts from data-pack JSON, and the stream codec carries the same four parts over the network.
 * register() must run before data packs load so the "player_head" serializer id resolves. matches
 * and assemble both call findName, so any grid that passes matches also assembles into a head.
 */
package net.rallevik.punchingbag;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.util.StringUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.NormalCraftingRecipe;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.ShapelessCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * Crafts a {@link Items#PLAYER_HEAD} of a player: one name-tag ingredient, renamed to a valid player name,
 * plus one base ingredient produces a head whose profile is that name.
 */
public final class PlayerHeadRecipe extends NormalCraftingRecipe {
    /**
     * The group's field order must match the constructor's parameter order, because apply passes
     * the decoded values positionally; the two ingredients are read from the "name_tag" and "base"
     * keys.
     */
    public static final MapCodec<PlayerHeadRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                    Recipe.CommonInfo.MAP_CODEC.forGetter(o -> o.commonInfo),
                    CraftingRecipe.CraftingBookInfo.MAP_CODEC.forGetter(o -> o.bookInfo),
                    Ingredient.CODEC
                            .fieldOf("name_tag")
                            .forGetter(o -> o.nameTag),
                    Ingredient.CODEC.fieldOf("base").forGetter(o -> o.base))
            .apply(i, PlayerHeadRecipe::new));

    /**
     * The four parts are encoded in constructor order, so both sides of the connection must agree
     * on this sequence.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PlayerHeadRecipe> STREAM_CODEC = StreamCodec.composite(
            Recipe.CommonInfo.STREAM_CODEC,
            o -> o.commonInfo,
            CraftingRecipe.CraftingBookInfo.STREAM_CODEC,
            o -> o.bookInfo,
            Ingredient.CONTENTS_STREAM_CODEC,
            o -> o.nameTag,
            Ingredient.CONTENTS_STREAM_CODEC,
            o -> o.base,
            PlayerHeadRecipe::new);

    public static final RecipeSerializer<PlayerHeadRecipe> SERIALIZER =
            new RecipeSerializer<>(MAP_CODEC, STREAM_CODEC);

    /** The ingredient whose custom name becomes the head's profile name. */
    private final Ingredient nameTag;
    /** The second ingredient the recipe requires. */
    private final Ingredient base;

    public PlayerHeadRecipe(
            Recipe.CommonInfo commonInfo,
            CraftingRecipe.CraftingBookInfo bookInfo,
            Ingredient nameTag,
            Ingredient base) {
        super(commonInfo, bookInfo);
        this.nameTag = nameTag;
        this.base = base;
    }

    /** Registers the serializer so data packs can reference the id. */
    public static void register() {
        Registry.register(
                BuiltInRegistries.RECIPE_SERIALIZER,
                Identifier.fromNamespaceAndPath(PunchingBagMod.MOD_ID, "player_head"),
                SERIALIZER);
    }

    @Override
    public RecipeSerializer<PlayerHeadRecipe> getSerializer() {
        return SERIALIZER;
    }

    @Override
    protected PlacementInfo createPlacementInfo() {
        // The name-tag ingredient comes first and the base second, matching the order used by
        // display().
        return PlacementInfo.create(List.of(nameTag, base));
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // The count check rejects grids with more or fewer than two filled slots before findName
        // runs.
        return input.ingredientCount() == 2 && findName(input) != null;
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        @Nullable String name = findName(input);
        if (name == null) return ItemStack.EMPTY;

        ItemStack head = new ItemStack(Items.PLAYER_HEAD);
        // Only the trimmed name is stored in the profile; nothing here looks up the player.
        head.set(DataComponents.PROFILE, ResolvableProfile.createUnresolved(name));
        return head;
    }

    /** Recipe-book rendering: the two ingredients producing the player head at a crafting table. */
    @Override
    public List<RecipeDisplay> display() {
        return List.of(new ShapelessCraftingRecipeDisplay(
                List.of(nameTag.display(), base.display()),
                new SlotDisplay.ItemSlotDisplay(Items.PLAYER_HEAD),
                new SlotDisplay.ItemSlotDisplay(Items.CRAFTING_TABLE)));
    }

    /**
     * Returns the trimmed custom name of the name-tag stack if it is a valid player name and exactly one base
     * stack is present alongside it, else {@code null}.
     */
    private @Nullable String findName(CraftingInput input) {
        // For example, a stack renamed " Alex " plus a base stack gives "Alex", and the slots can
        // be in any order.
        String name = null;
        boolean hasBase = false;
        for (int slot = 0; slot < input.size(); slot++) {
            ItemStack stack = input.getItem(slot);
            if (stack.isEmpty()) continue;

            // The name-tag test runs first, so if one item satisfies both ingredients, the first
            // such stack in slot order supplies the name and a later one counts as the base.
            if (name == null && nameTag.test(stack)) {
                Component custom = stack.get(DataComponents.CUSTOM_NAME);
                // A matching stack without a custom name ends the search here rather than being
                // tried as the base.
                if (custom == null) return null;
                String trimmed = custom.getString().trim();
                // Trimming happens before validation, so surrounding spaces are accepted but a
                // name that is still invalid, such as one with inner spaces, rejects the grid.
                if (!StringUtil.isValidPlayerName(trimmed)) return null;
                name = trimmed;
            } else if (!hasBase && base.test(stack)) {
                hasBase = true;
            } else {
                // A second base, a second named stack the base does not accept, or any item
                // matching neither ingredient rejects the whole grid.
                return null;
            }
        }
        // Both parts are required: a base with no name gives null through name, and a name with no
        // base gives null through hasBase.
        return hasBase ? name : null;
    }
}
