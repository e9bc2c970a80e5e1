// Stand-in for Minecraft's net.minecraft.core.component.DataComponentType.
package net.minecraft.core.component;

import net.minecraft.resources.Identifier;

/** A typed key of an item stack's components. */
public record DataComponentType<T>(Identifier id) {
}
