// Stand-in for Minecraft's net.minecraft.client.model.geom.EntityModelSet (plain replacement for the tests' host).
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;

/** Bakes model layers; every layer here is the same plain model: a root with one 8x8x8 "head" cube. */
public class EntityModelSet {
    public ModelPart bakeLayer(ModelLayerLocation layer) { return headModel(); }

    /** A root part holding a "head" part with an 8x8x8 cube textured from (0, 0) of a 64x64 texture. */
    public static ModelPart headModel() {
        ModelPart head = new ModelPart(List.of(new ModelPart.Cube(0, 0, -4, -8, -4, 8, 8, 8, 64, 64)), Map.of());
        return new ModelPart(List.of(), Map.of("head", head));
    }
}
