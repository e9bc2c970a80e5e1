// Stand-in for Minecraft's net.minecraft.core.component.DataComponents.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.item.equipment.Equippable;

public final class DataComponents {
    public static final DataComponentType<ResolvableProfile> PROFILE = type("profile");
    public static final DataComponentType<Component> CUSTOM_NAME = type("custom_name");
    public static final DataComponentType<Equippable> EQUIPPABLE = type("equippable");

    private DataComponents() {}

    private static <T> DataComponentType<T> type(String name) {
        return new DataComponentType<>(Identifier.withDefaultNamespace(name));
    }
}
