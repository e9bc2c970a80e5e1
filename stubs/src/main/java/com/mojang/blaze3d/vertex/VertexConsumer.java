// Stand-in for blaze3d's VertexConsumer.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z);
    VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z);
    VertexConsumer setColor(int argb);
    VertexConsumer setLineWidth(float width);
}
