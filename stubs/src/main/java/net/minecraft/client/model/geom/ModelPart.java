// Stand-in for Minecraft's ModelPart.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Vector3f;
import org.joml.Vector3fc;

public final class ModelPart {
    public float x, y, z;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }
    /**
     * Sets every offset to zero, whereas Minecraft's resetPose restores the part's stored initial
     * pose, rotation and scale included.
     */
    public void resetPose() {
        x = y = z = 0;
        children.values().forEach(ModelPart::resetPose);
    }
    public void visit(PoseStack poseStack, Visitor visitor) { visit(poseStack, visitor, ""); }
    private void visit(PoseStack poseStack, Visitor visitor, String path) {
        poseStack.pushPose();
        // Only translates; Minecraft's ModelPart also applies the part's rotation and scale at
        // this step.
        poseStack.translate(x / 16, y / 16, z / 16);
        for (int i = 0; i < cubes.size(); i++) visitor.visit(poseStack.last(), path, i, cubes.get(i));
        children.forEach((name, child) -> child.visit(poseStack, visitor, path + "/" + name));
        poseStack.popPose();
    }
    public interface Visitor { void visit(PoseStack.Pose pose, String path, int index, Cube cube); }
    public static final class Cube {
        public final Polygon[] polygons;
        public final float minX, minY, minZ, maxX, maxY, maxZ;
        public Cube(int u, int v, float x, float y, float z, float w, float h, float d, float texWidth, float texHeight) {
            minX = x; minY = y; minZ = z; maxX = x + w; maxY = y + h; maxZ = z + d;
            // Faces -z, +z, -x, +x, -y, +y: corners (bits x1 y1 z1; 0-1 along u, 1-2 along v) and texture rectangle.
            int[] corners = {4, 0, 2, 6, 1, 5, 7, 3, 0, 1, 3, 2, 5, 4, 6, 7, 5, 1, 0, 4, 6, 2, 3, 7};
            float[][] uv = {{u + d, v + d, w, h}, {u + 2 * d + w, v + d, w, h}, {u, v + d, d, h}, {u + d + w, v + d, d, h}, {u + d, v, w, d}, {u + d + w, v, w, d}};
            polygons = new Polygon[6];
            for (int f = 0; f < 6; f++) {
                Vertex[] vertices = new Vertex[4];
                for (int i = 0; i < 4; i++) {
                    int c = corners[4 * f + i];
                    vertices[i] = new Vertex((c & 4) == 0 ? x : maxX, (c & 2) == 0 ? y : maxY, (c & 1) == 0 ? z : maxZ,
                            (uv[f][0] + (i % 3 == 0 ? uv[f][2] : 0)) / texWidth, (uv[f][1] + (i < 2 ? 0 : uv[f][3])) / texHeight);
                }
                polygons[f] = new Polygon(vertices, new Vector3f().setComponent((f / 2 + 2) % 3, f % 2 == 0 ? -1 : 1));
            }
        }
    }
    public record Polygon(Vertex[] vertices, Vector3fc normal) {}
    public record Vertex(float x, float y, float z, float u, float v) {
        public float worldX() { return x / 16; }
        public float worldY() { return y / 16; }
        public float worldZ() { return z / 16; }
    }
}
