// Stand-in for Minecraft's DataComponentType.
package net.minecraft.core.component;

import net.minecraft.resources.Identifier;

public record DataComponentType<T>(Identifier id) {}
