// Stand-in for Minecraft's net.minecraft.client.renderer.SubmitNodeCollector (plain replacement for the tests' host).
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.util.FormattedCharSequence;
import org.joml.Vector3f;

public interface SubmitNodeCollector {
    void submitText(PoseStack poseStack, float x, float y, FormattedCharSequence text, boolean dropShadow,
                    Font.DisplayMode displayMode, int lightCoords, int color, int backgroundColor, int outlineColor);

    void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer);

    @FunctionalInterface
    interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }

    /** Host: records submitted text and line vertices (camera-relative, after the pose) for runs to read. */
    final class Recording implements SubmitNodeCollector, VertexConsumer {
        public final List<String> texts = new ArrayList<>();
        public final List<Integer> textColors = new ArrayList<>();
        public final List<Vector3f> lineVertices = new ArrayList<>();
        public final List<Integer> lineColors = new ArrayList<>();

        @Override
        public void submitText(PoseStack poseStack, float x, float y, FormattedCharSequence text, boolean dropShadow,
                               Font.DisplayMode displayMode, int lightCoords, int color, int backgroundColor, int outlineColor) {
            texts.add(text.text());
            textColors.add(color);
        }

        @Override
        public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
            renderer.render(poseStack.last(), this);
        }

        @Override
        public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
            lineVertices.add(pose.pose().transformPosition(x, y, z, new Vector3f()));
            lineColors.add(0xFFFFFFFF);
            return this;
        }

        @Override
        public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { return this; }

        @Override
        public VertexConsumer setColor(int argb) {
            lineColors.set(lineColors.size() - 1, argb);
            return this;
        }

        @Override
        public VertexConsumer setLineWidth(float width) { return this; }
    }
}
