// Stand-in for Minecraft's net.minecraft.world.item.Items.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.equipment.Equippable;

public final class Items {
    public static final Item AIR = plain("air"), SHEARS = register("shears", new Item.Properties().durability(238)),
            PLAYER_HEAD = register("player_head", equip(EquipmentSlot.HEAD)), SKELETON_SKULL = register("skeleton_skull", equip(EquipmentSlot.HEAD)),
            CRAFTING_TABLE = plain("crafting_table"), NAME_TAG = plain("name_tag"), HAY_BLOCK = plain("hay_block"),
            IRON_SWORD = register("iron_sword", new Item.Properties().durability(250).tag(ItemTags.SWORDS)
                    .attribute(Attributes.ATTACK_DAMAGE, mod("base_attack_damage", 5), EquipmentSlot.MAINHAND)
                    .attribute(Attributes.ATTACK_SPEED, mod("base_attack_speed", -2.4), EquipmentSlot.MAINHAND)),
            IRON_CHESTPLATE = register("iron_chestplate", armor(EquipmentSlot.CHEST, 240, 6, 0)),
            DIAMOND_CHESTPLATE = register("diamond_chestplate", armor(EquipmentSlot.CHEST, 528, 8, 2));

    public static void bootstrap() {}
    private static Item register(String name, Item.Properties properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.ITEM, id, new Item(properties.setId(ResourceKey.create(Registries.ITEM, id))));
    }
    private static Item plain(String name) { return register(name, new Item.Properties()); }
    private static Item.Properties equip(EquipmentSlot slot) { return new Item.Properties().component(DataComponents.EQUIPPABLE, new Equippable(slot)); }
    private static Item.Properties armor(EquipmentSlot slot, int durability, double armor, double toughness) {
        // This yields modifier ids like armor.chest, while Minecraft names armour modifiers after
        // the piece, such as armor.chestplate.
        String id = "armor." + slot.name().toLowerCase();
        return equip(slot).durability(durability).attribute(Attributes.ARMOR, mod(id, armor), slot).attribute(Attributes.ARMOR_TOUGHNESS, mod(id, toughness), slot);
    }
    private static AttributeModifier mod(String id, double amount) { return new AttributeModifier(Identifier.withDefaultNamespace(id), amount, AttributeModifier.Operation.ADD_VALUE); }
}
