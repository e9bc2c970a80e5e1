// Stand-in for Minecraft's net.minecraft.world.item.crafting.Recipe.
package net.minecraft.world.item.crafting;

import java.util.List;
import com.mojang.serialization.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.level.Level;

public interface Recipe<T> {
    boolean matches(T input, Level level);
    ItemStack assemble(T input);
    List<RecipeDisplay> display();
    RecipeSerializer<? extends Recipe<T>> getSerializer();

    record CommonInfo(boolean showNotification) {
        private static final MapCodec<Boolean> SHOW = Codec.BOOL.optionalFieldOf("show_notification", true);
        public static final MapCodec<CommonInfo> MAP_CODEC = MapCodec.of((i, o) -> SHOW.encode(i.showNotification, o), o -> new CommonInfo(SHOW.decode(o)));
        public static final StreamCodec<RegistryFriendlyByteBuf, CommonInfo> STREAM_CODEC = StreamCodec.of((buf, i) -> buf.writeBoolean(i.showNotification), buf -> new CommonInfo(buf.readBoolean()));
    }
}
