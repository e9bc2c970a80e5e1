// Stand-in for Minecraft's DataComponents.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.item.equipment.Equippable;

public interface DataComponents {
    DataComponentType<ResolvableProfile> PROFILE = type("profile");
    DataComponentType<Component> CUSTOM_NAME = type("custom_name");
    DataComponentType<Equippable> EQUIPPABLE = type("equippable");
    private static <T> DataComponentType<T> type(String name) { return new DataComponentType<>(Identifier.withDefaultNamespace(name)); }
}
