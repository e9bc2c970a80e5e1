// Stand-in for Minecraft's net.minecraft.world.item.Item.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Consumer;
import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;

public class Item {
    public static final Codec<Item> CODEC = Codec.STRING.xmap(Item::byId, Item::toString);
    public static final StreamCodec<RegistryFriendlyByteBuf, Item> STREAM_CODEC = StreamCodec.of((buf, item) -> buf.writeUtf(item.toString()), buf -> byId(buf.readUtf()));
    final Properties props;

    public Item(Properties properties) { props = properties; }
    static Item byId(String id) { return Objects.requireNonNull(BuiltInRegistries.ITEM.getValue(Identifier.parse(id)), id); }
    public Component getName(ItemStack stack) { return Component.translatable("item." + props.id.identifier().toString().replace(':', '.')); }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> output, TooltipFlag flag) {}
    public float getAttackDamageBonus(Entity target, float damage, DamageSource source) { return 0.0F; }
    @Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    record Modifier(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlot slot) {}
    public interface TooltipContext { TooltipContext EMPTY = new TooltipContext() {}; }

    public static class Properties {
        int maxDamage;
        final Map<DataComponentType<?>, Object> components = new HashMap<>();
        final List<Modifier> modifiers = new ArrayList<>();
        final Set<TagKey<Item>> tags = new HashSet<>();
        ResourceKey<Item> id;

        public Properties durability(int max) { maxDamage = max; return this; }
        public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }
        public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
        public Properties attribute(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlot slot) { modifiers.add(new Modifier(attribute, modifier, slot)); return this; }
        /**
         * Tags are set on item properties here, while the game loads item tags from data packs.
         */
        public Properties tag(TagKey<Item> tag) { tags.add(tag); return this; }
    }
}
