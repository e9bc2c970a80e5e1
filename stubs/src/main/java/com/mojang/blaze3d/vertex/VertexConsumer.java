// Stand-in for blaze3d's com.mojang.blaze3d.vertex.VertexConsumer (plain replacement for the tests' host).
package com.mojang.blaze3d.vertex;

/** Receives vertices one attribute at a time (chained). */
public interface VertexConsumer {
    VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z);

    VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z);

    VertexConsumer setColor(int argb);

    VertexConsumer setLineWidth(float width);
}
