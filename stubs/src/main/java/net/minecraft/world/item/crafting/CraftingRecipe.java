// Stand-in for Minecraft's net.minecraft.world.item.crafting.CraftingRecipe (plain replacement for the tests' host).
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public interface CraftingRecipe extends Recipe<CraftingInput> {
    /** Recipe-book fields: {@code category} (default "misc") and {@code group} (default ""). */
    record CraftingBookInfo(String category, String group) {
        private static final MapCodec<String> CATEGORY = Codec.STRING.optionalFieldOf("category", "misc");
        private static final MapCodec<String> GROUP = Codec.STRING.optionalFieldOf("group", "");
        public static final MapCodec<CraftingBookInfo> MAP_CODEC = MapCodec.of((info, o) -> {
            CATEGORY.encode(info.category, o);
            GROUP.encode(info.group, o);
        }, o -> new CraftingBookInfo(CATEGORY.decode(o), GROUP.decode(o)));
        public static final StreamCodec<RegistryFriendlyByteBuf, CraftingBookInfo> STREAM_CODEC = StreamCodec.of((buf, info) -> {
            buf.writeUtf(info.category);
            buf.writeUtf(info.group);
        }, buf -> new CraftingBookInfo(buf.readUtf(), buf.readUtf()));
    }
}
