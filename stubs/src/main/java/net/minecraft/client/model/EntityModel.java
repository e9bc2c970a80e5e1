// Stand-in for Minecraft's net.minecraft.client.model.EntityModel (plain replacement for the tests' host).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

/** An entity model: a tree of parts under one root. */
public abstract class EntityModel<T> {
    protected final ModelPart root;

    protected EntityModel(ModelPart root) { this.root = root; }

    public final ModelPart root() { return root; }

    public final void resetPose() { root.resetPose(); }
}
