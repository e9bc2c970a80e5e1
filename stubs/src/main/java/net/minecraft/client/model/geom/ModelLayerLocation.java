// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelLayerLocation (plain replacement for the tests' host).
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

/** Names one baked model layer: a model id and the layer within it. */
public record ModelLayerLocation(Identifier model, String layer) {
    @Override
    public String toString() { return model + "#" + layer; }
}
