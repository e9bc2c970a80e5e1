// Stand-in for Minecraft's net.minecraft.world.item.crafting.CraftingRecipe.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public interface CraftingRecipe extends Recipe<CraftingInput> {
    record CraftingBookInfo(String category, String group) {
        private static final MapCodec<String> CATEGORY = Codec.STRING.optionalFieldOf("category", "misc"), GROUP = Codec.STRING.optionalFieldOf("group", "");
        public static final MapCodec<CraftingBookInfo> MAP_CODEC = MapCodec.of((i, o) -> { CATEGORY.encode(i.category, o); GROUP.encode(i.group, o); },
                o -> new CraftingBookInfo(CATEGORY.decode(o), GROUP.decode(o)));
        public static final StreamCodec<RegistryFriendlyByteBuf, CraftingBookInfo> STREAM_CODEC = StreamCodec.of((buf, i) -> { buf.writeUtf(i.category); buf.writeUtf(i.group); },
                buf -> new CraftingBookInfo(buf.readUtf(), buf.readUtf()));
    }
}
