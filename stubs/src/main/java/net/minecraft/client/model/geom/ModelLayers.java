// Stand-in for Minecraft's ModelLayers.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public final class ModelLayers {
    public static final ModelLayerLocation DRAGON_SKULL = create("dragon_skull", "main"), SLIME_OUTER = create("slime", "outer"), SULFUR_CUBE_INNER = create("sulfur_cube", "inner");
    private static ModelLayerLocation create(String model, String layer) { return new ModelLayerLocation(Identifier.withDefaultNamespace(model), layer); }
}
