// Stand-in for Minecraft's net.minecraft.client.renderer.entity.state.LivingEntityRenderState (plain replacement for the tests' host).
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.EntityType;

import org.jspecify.annotations.Nullable;

/** What a renderer reads from a living entity for one frame. */
public class LivingEntityRenderState {
    public @Nullable EntityType<?> entityType;
}
