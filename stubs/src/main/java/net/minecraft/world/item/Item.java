// Stand-in for Minecraft's net.minecraft.world.item.Item (plain replacement for the tests' host).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;

public class Item {
    /** An item by its registry id ("ns:path"). */
    public static final Codec<Item> CODEC = Codec.STRING.xmap(Item::byId, item -> BuiltInRegistries.ITEM.getKey(item).toString());
    public static final StreamCodec<RegistryFriendlyByteBuf, Item> STREAM_CODEC = StreamCodec.of(
            (buf, item) -> buf.writeUtf(BuiltInRegistries.ITEM.getKey(item).toString()), buf -> byId(buf.readUtf()));

    final int maxStackSize;
    final int maxDamage;
    final int weaponWear;
    final Map<DataComponentType<?>, Object> components;
    final List<Modifier> modifiers;
    final Set<TagKey<Item>> tags;
    private final ResourceKey<Item> id;

    public Item(Properties properties) {
        maxStackSize = properties.maxDamage > 0 ? 1 : properties.maxStackSize;
        maxDamage = properties.maxDamage;
        weaponWear = properties.weaponWear;
        components = Map.copyOf(properties.components);
        modifiers = List.copyOf(properties.modifiers);
        tags = Set.copyOf(properties.tags);
        id = properties.id;
    }

    public static Item byId(String id) {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
        if (item == null) throw new IllegalArgumentException("Unknown item: " + id);
        return item;
    }

    public String getDescriptionId() {
        Identifier key = id != null ? id.identifier() : BuiltInRegistries.ITEM.getKey(this);
        return "item." + key.getNamespace() + "." + key.getPath();
    }

    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> output,
            TooltipFlag flag) {}

    /** Extra damage beyond the attack damage attribute (none for plain items). */
    public float getAttackDamageBonus(Entity target, float damage, DamageSource source) { return 0.0F; }

    @Override
    public String toString() {
        Identifier key = BuiltInRegistries.ITEM.getKey(this);
        return key != null ? key.toString() : super.toString();
    }

    /** An attribute modifier the item gives while in {@code slot}. */
    record Modifier(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlot slot) {}

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        private int maxStackSize = 64;
        private int maxDamage;
        private int weaponWear = -1;
        private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        private final List<Modifier> modifiers = new ArrayList<>();
        private final Set<TagKey<Item>> tags = new HashSet<>();
        private ResourceKey<Item> id;

        public Properties stacksTo(int size) { maxStackSize = size; return this; }

        /** Damageable with {@code max} uses; stacks to one. */
        public Properties durability(int max) { maxDamage = max; return this; }

        /** A weapon: each hit that hurts an enemy wears it by {@code wear}. */
        public Properties weapon(int wear) { weaponWear = wear; return this; }
        public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }
        public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
        public Properties attribute(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlot slot) {
            modifiers.add(new Modifier(attribute, modifier, slot));
            return this;
        }
        public Properties tag(TagKey<Item> tag) { tags.add(tag); return this; }
    }
}
