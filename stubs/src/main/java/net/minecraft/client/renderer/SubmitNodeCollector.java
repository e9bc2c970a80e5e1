// Stand-in for Minecraft's SubmitNodeCollector.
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
    interface CustomGeometryRenderer { void render(PoseStack.Pose pose, VertexConsumer buffer); }
    // Host: records the texts and the line vertices (camera-relative, after the pose).
    final class Recording implements SubmitNodeCollector, VertexConsumer {
        public final List<String> texts = new ArrayList<>();
        public final List<Vector3f> lineVertices = new ArrayList<>();
        public void submitText(PoseStack p, float x, float y, FormattedCharSequence text, boolean s, Font.DisplayMode m, int l, int c, int b, int o) { texts.add(text.text()); }
        /**
         * Runs the renderer at once with the top pose, rather than queuing it for a later draw as
         * Minecraft does.
         */
        public void submitCustomGeometry(PoseStack poseStack, RenderType type, CustomGeometryRenderer renderer) { renderer.render(poseStack.last(), this); }
        public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
            lineVertices.add(pose.pose().transformPosition(x, y, z, new Vector3f()));
            return this;
        }
        public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { return this; }
        public VertexConsumer setColor(int argb) { return this; }
        public VertexConsumer setLineWidth(float width) { return this; }
    }
}
