// Stand-in for Minecraft's LivingEntityRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>> extends EntityRenderer<T, S> {
    protected M model;
    protected LivingEntityRenderer(M model) { this.model = model; }
    public M getModel() { return model; }
    public abstract Identifier getTextureLocation(S state);
    /**
     * Only the entity type is copied into the state, where Minecraft's renderer fills in many more
     * fields.
     */
    @Override
    public void extractRenderState(T entity, S state, float partialTick) { state.entityType = entity.getType(); }
}
