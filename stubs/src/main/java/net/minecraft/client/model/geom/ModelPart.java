// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart (plain replacement for the tests' host).
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Vector3f;
import org.joml.Vector3fc;

/** Cubes plus named children, offset from the parent in pixels (16 to a block). */
public final class ModelPart {
    public float x;
    public float y;
    public float z;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = List.copyOf(cubes);
        this.children = new LinkedHashMap<>(children);
    }

    /** Back to the initial pose (at the parent's origin), with all children. */
    public void resetPose() {
        x = y = z = 0;
        children.values().forEach(ModelPart::resetPose);
    }

    /** Visits every cube of this part and its children with pose and path ("" for the root). */
    public void visit(PoseStack poseStack, Visitor visitor) { visit(poseStack, visitor, ""); }

    private void visit(PoseStack poseStack, Visitor visitor, String path) {
        poseStack.pushPose();
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        for (int i = 0; i < cubes.size(); i++) visitor.visit(poseStack.last(), path, i, cubes.get(i));
        children.forEach((name, child) -> child.visit(poseStack, visitor, path + "/" + name));
        poseStack.popPose();
    }

    @FunctionalInterface
    public interface Visitor {
        void visit(PoseStack.Pose pose, String path, int index, Cube cube);
    }

    public static final class Cube {
        public final Polygon[] polygons;
        public final float minX;
        public final float minY;
        public final float minZ;
        public final float maxX;
        public final float maxY;
        public final float maxZ;

        public Cube(int texU, int texV, float x, float y, float z, float w, float h, float d, float texWidth, float texHeight) {
            float x1 = x + w, y1 = y + h, z1 = z + d, u = texU, v = texV, tw = texWidth, th = texHeight;
            minX = x; minY = y; minZ = z; maxX = x1; maxY = y1; maxZ = z1;
            polygons = new Polygon[] {
                quad(new float[][] {{x1, y, z}, {x, y, z}, {x, y1, z}, {x1, y1, z}}, u + d, v + d, u + d + w, v + d + h, tw, th, 0, 0, -1),
                quad(new float[][] {{x, y, z1}, {x1, y, z1}, {x1, y1, z1}, {x, y1, z1}}, u + 2 * d + w, v + d, u + 2 * d + 2 * w, v + d + h, tw, th, 0, 0, 1),
                quad(new float[][] {{x, y, z}, {x, y, z1}, {x, y1, z1}, {x, y1, z}}, u, v + d, u + d, v + d + h, tw, th, -1, 0, 0),
                quad(new float[][] {{x1, y, z1}, {x1, y, z}, {x1, y1, z}, {x1, y1, z1}}, u + d + w, v + d, u + 2 * d + w, v + d + h, tw, th, 1, 0, 0),
                quad(new float[][] {{x1, y, z1}, {x, y, z1}, {x, y, z}, {x1, y, z}}, u + d, v, u + d + w, v + d, tw, th, 0, -1, 0),
                quad(new float[][] {{x1, y1, z}, {x, y1, z}, {x, y1, z1}, {x1, y1, z1}}, u + d + w, v, u + d + 2 * w, v + d, tw, th, 0, 1, 0)
            };
        }

        /** Corners 0-1 run along u, 1-2 along v. */
        private static Polygon quad(float[][] c, float u0, float v0, float u1, float v1, float tw, float th, float nx, float ny, float nz) {
            float[][] uv = {{u1, v0}, {u0, v0}, {u0, v1}, {u1, v1}};
            Vertex[] vertices = new Vertex[4];
            for (int i = 0; i < 4; i++) vertices[i] = new Vertex(c[i][0], c[i][1], c[i][2], uv[i][0] / tw, uv[i][1] / th);
            return new Polygon(vertices, new Vector3f(nx, ny, nz));
        }
    }

    public record Polygon(Vertex[] vertices, Vector3fc normal) {}

    public record Vertex(float x, float y, float z, float u, float v) {
        public float worldX() { return x / 16.0F; }

        public float worldY() { return y / 16.0F; }

        public float worldZ() { return z / 16.0F; }
    }
}
