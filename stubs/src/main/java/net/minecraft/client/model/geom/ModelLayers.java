// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelLayers (plain replacement for the tests' host).
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public final class ModelLayers {
    public static final ModelLayerLocation DRAGON_SKULL = create("dragon_skull", "main");
    public static final ModelLayerLocation SLIME_OUTER = create("slime", "outer");
    public static final ModelLayerLocation SULFUR_CUBE_INNER = create("sulfur_cube", "inner");

    private ModelLayers() {}

    private static ModelLayerLocation create(String model, String layer) {
        return new ModelLayerLocation(Identifier.withDefaultNamespace(model), layer);
    }
}
