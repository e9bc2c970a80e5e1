// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient.
package net.minecraft.world.item.crafting;

import java.util.List;
import com.google.gson.JsonArray;
import com.mojang.serialization.Codec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.display.SlotDisplay;

/**
 * This stub holds only a list of items, while Minecraft's Ingredient can also stand for an item
 * tag.
 */
public record Ingredient(List<Item> items) {
    public static final Codec<Ingredient> CODEC = Codec.of(i -> {
        JsonArray array = new JsonArray();
        i.items.forEach(item -> array.add(Item.CODEC.encode(item)));
        return array;
    }, json -> new Ingredient(json.isJsonArray() ? json.getAsJsonArray().asList().stream().map(Item.CODEC::decode).toList() : List.of(Item.CODEC.decode(json))));
    private static final StreamCodec<RegistryFriendlyByteBuf, List<Item>> ITEMS = Item.STREAM_CODEC.apply(ByteBufCodecs.list(256));
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.of((buf, i) -> ITEMS.encode(buf, i.items), buf -> new Ingredient(ITEMS.decode(buf)));

    public boolean test(ItemStack stack) { return !stack.isEmpty() && items.contains(stack.getItem()); }
    public SlotDisplay display() {
        List<SlotDisplay> each = items.stream().<SlotDisplay>map(SlotDisplay.ItemSlotDisplay::new).toList();
        return each.size() == 1 ? each.getFirst() : new SlotDisplay.Composite(each);
    }
}
