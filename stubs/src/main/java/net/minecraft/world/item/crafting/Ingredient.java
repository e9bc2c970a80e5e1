// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient (plain replacement for the tests' host).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.SlotDisplay;

/** A set of items a grid slot may hold; JSON "ns:item" or a list of ids. */
public record Ingredient(List<Item> items) {
    public static final Codec<Ingredient> CODEC = Codec.of(ingredient -> {
        if (ingredient.items.size() == 1) return Item.CODEC.encode(ingredient.items.getFirst());
        JsonArray array = new JsonArray();
        ingredient.items.forEach(item -> array.add(Item.CODEC.encode(item)));
        return array;
    }, json -> {
        List<Item> items = new ArrayList<>();
        if (json != null && json.isJsonArray()) json.getAsJsonArray().forEach(e -> items.add(Item.CODEC.decode(e)));
        else items.add(Item.CODEC.decode(json));
        if (items.isEmpty()) throw new IllegalArgumentException("Empty ingredient");
        return new Ingredient(items);
    });
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.of((buf, ingredient) -> {
        buf.writeVarInt(ingredient.items.size());
        ingredient.items.forEach(item -> Item.STREAM_CODEC.encode(buf, item));
    }, buf -> {
        List<Item> items = new ArrayList<>();
        for (int n = buf.readVarInt(); n > 0; n--) items.add(Item.STREAM_CODEC.decode(buf));
        return new Ingredient(items);
    });

    public Ingredient {
        items = List.copyOf(items);
    }

    public static Ingredient of(Item... items) { return new Ingredient(List.of(items)); }
    public boolean test(ItemStack stack) { return !stack.isEmpty() && items.contains(stack.getItem()); }

    public SlotDisplay display() {
        List<SlotDisplay> each = items.stream().<SlotDisplay>map(SlotDisplay.ItemSlotDisplay::new).toList();
        return each.size() == 1 ? each.getFirst() : new SlotDisplay.Composite(each);
    }
}
