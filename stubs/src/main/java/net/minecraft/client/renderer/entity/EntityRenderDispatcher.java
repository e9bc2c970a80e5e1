// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher (plain replacement for the tests' host).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** Every living entity gets one plain renderer whose model is a single 8x8x8 head. */
public class EntityRenderDispatcher {
    private final LivingEntityRenderer<LivingEntity, LivingEntityRenderState, EntityModel<LivingEntityRenderState>> living =
            new LivingEntityRenderer<>(new EntityModel<LivingEntityRenderState>(EntityModelSet.headModel()) {}) {
                @Override
                public LivingEntityRenderState createRenderState() { return new LivingEntityRenderState(); }

                /** textures/entity/<type path>.png in the type's namespace. */
                @Override
                public Identifier getTextureLocation(LivingEntityRenderState state) {
                    Identifier type = state.entityType == null ? null : BuiltInRegistries.ENTITY_TYPE.getKey(state.entityType);
                    return type == null ? Identifier.withDefaultNamespace("textures/entity/unknown.png")
                            : Identifier.fromNamespaceAndPath(type.getNamespace(), "textures/entity/" + type.getPath() + ".png");
                }
            };

    @SuppressWarnings("unchecked")
    public <E extends Entity> EntityRenderer<? super E, ?> getRenderer(E entity) {
        if (!(entity instanceof LivingEntity)) throw new IllegalArgumentException("No renderer for " + entity.getType());
        return (EntityRenderer<? super E, ?>) (EntityRenderer<?, ?>) living;
    }
}
