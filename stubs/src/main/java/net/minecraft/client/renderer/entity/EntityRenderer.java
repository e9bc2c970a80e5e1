// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer (plain replacement for the tests' host).
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S> {
    public abstract S createRenderState();

    public abstract void extractRenderState(T entity, S state, float partialTick);

    /** A fresh render state filled from the entity. */
    public final S createRenderState(T entity, float partialTick) {
        S state = createRenderState();
        extractRenderState(entity, state, partialTick);
        return state;
    }
}
