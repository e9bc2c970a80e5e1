// Stand-in for Minecraft's EntityRenderDispatcher.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class EntityRenderDispatcher {
    // One renderer for every living entity: the head model and textures/entity/<type>.png.
    private final LivingEntityRenderer<LivingEntity, LivingEntityRenderState, EntityModel<LivingEntityRenderState>> living =
            new LivingEntityRenderer<>(new EntityModel<LivingEntityRenderState>(EntityModelSet.headModel()) {}) {
                public LivingEntityRenderState createRenderState() { return new LivingEntityRenderState(); }
                public Identifier getTextureLocation(LivingEntityRenderState state) {
                    Identifier type = BuiltInRegistries.ENTITY_TYPE.getKey(state.entityType);
                    return type.withPath("textures/entity/" + type.getPath() + ".png");
                }
            };
    /**
     * Every entity, living or not, gets this one living renderer, where Minecraft's dispatcher
     * picks a renderer by entity type.
     */
    @SuppressWarnings("unchecked")
    public <E extends Entity> EntityRenderer<? super E, ?> getRenderer(E entity) { return (EntityRenderer<? super E, ?>) (EntityRenderer<?, ?>) living; }
}
