// Stand-in for Minecraft's EntityModelSet.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;

public class EntityModelSet {
    /**
     * Ignores the layer and always returns the head model; Minecraft bakes the named layer.
     */
    public ModelPart bakeLayer(ModelLayerLocation layer) { return headModel(); }
    // Every model: a root holding "head", an 8x8x8 cube textured from (0, 0) of 64x64.
    public static ModelPart headModel() {
        return new ModelPart(List.of(), Map.of("head", new ModelPart(List.of(new ModelPart.Cube(0, 0, -4, -8, -4, 8, 8, 8, 64, 64)), Map.of())));
    }
}
