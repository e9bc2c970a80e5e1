// Stand-in for Minecraft's net.minecraft.world.item.Items (plain replacement for the tests' host).
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.equipment.Equippable;

/** The vanilla items the host needs, registered into BuiltInRegistries.ITEM. */
public final class Items {
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item SHEARS = register("shears", new Item.Properties().durability(238));
    public static final Item PLAYER_HEAD = register("player_head", head());
    public static final Item SKELETON_SKULL = register("skeleton_skull", head());
    public static final Item CRAFTING_TABLE = register("crafting_table", new Item.Properties());
    public static final Item NAME_TAG = register("name_tag", new Item.Properties());
    public static final Item HAY_BLOCK = register("hay_block", new Item.Properties());
    public static final Item IRON_SWORD = register("iron_sword", sword(250, 5.0));
    public static final Item DIAMOND_SWORD = register("diamond_sword", sword(1561, 6.0));
    public static final Item IRON_HELMET = register("iron_helmet", armor(EquipmentSlot.HEAD, 165, 2, 0));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", armor(EquipmentSlot.CHEST, 240, 6, 0));
    public static final Item IRON_LEGGINGS = register("iron_leggings", armor(EquipmentSlot.LEGS, 225, 5, 0));
    public static final Item IRON_BOOTS = register("iron_boots", armor(EquipmentSlot.FEET, 195, 2, 0));
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", armor(EquipmentSlot.CHEST, 528, 8, 2));

    private Items() {}

    /** Forces the registrations above. */
    public static void bootstrap() {}

    private static Item register(String name, Item.Properties properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.ITEM, id, new Item(properties.setId(ResourceKey.create(Registries.ITEM, id))));
    }

    private static Item.Properties head() {
        return new Item.Properties().component(DataComponents.EQUIPPABLE, new Equippable(EquipmentSlot.HEAD));
    }

    private static Item.Properties sword(int durability, double damage) {
        return new Item.Properties().durability(durability).weapon(1).tag(ItemTags.SWORDS)
                .attribute(Attributes.ATTACK_DAMAGE, modifier("base_attack_damage", damage), EquipmentSlot.MAINHAND)
                .attribute(Attributes.ATTACK_SPEED, modifier("base_attack_speed", -2.4), EquipmentSlot.MAINHAND);
    }

    private static Item.Properties armor(EquipmentSlot slot, int durability, double armor, double toughness) {
        String id = "armor." + slot.name().toLowerCase();
        return new Item.Properties().durability(durability).component(DataComponents.EQUIPPABLE, new Equippable(slot))
                .attribute(Attributes.ARMOR, modifier(id, armor), slot)
                .attribute(Attributes.ARMOR_TOUGHNESS, modifier(id, toughness), slot);
    }

    private static AttributeModifier modifier(String id, double amount) {
        return new AttributeModifier(Identifier.withDefaultNamespace(id), amount, AttributeModifier.Operation.ADD_VALUE);
    }
}
