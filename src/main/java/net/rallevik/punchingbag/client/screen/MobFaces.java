/*
 * Builds a flat, cropped picture of a mob's head from its 3D model so a GUI can draw it as a small
 * square icon. `of` is the entry point: it caches each key's result in KEPT or FAILED, so `build`
 * runs at most once per key in the shown code. `build` gets the model either by baking a layer or
 * from the live entity's renderer. `read`, `facing` and `flatten` turn each cube's first polygon
 * that faces the chosen View into a 2D Facet. `assemble` narrows these to head boxes, picks an
 * anchor facet and has `cut` clip every layer to a square around it. `draw` scales the resulting
 * 0..1 quads into pixels.
 */
package net.rallevik.punchingbag.client.screen;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.rallevik.punchingbag.PunchingBagMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.jspecify.annotations.Nullable;

public final class MobFaces {
    /**
     * 面を採る向き（前・左・右・背）。
     */
    public enum View {
        FRONT(0, 0, -1),
        LEFT(1, 0, 0),
        RIGHT(-1, 0, 0),
        BACK(0, 0, +1);

        /**
         * The components form the direction a polygon's normal must point along to be seen from
         * this view.
         */
        private final float nx;
        private final float ny;
        private final float nz;

        View(final float x, final float y, final float z) {
            this.nx = x;
            this.ny = y;
            this.nz = z;
        }

        /**
         * Dot product of a normal with the view vector. For example, a normal (0,0,-1) gives 1 for
         * FRONT, -1 for BACK and 0 for LEFT and RIGHT. `facing` keeps only results above 1e-3.
         */
        float facing(final Vector3fc normal) {
            return normal.x() * this.nx + normal.y() * this.ny + normal.z() * this.nz;
        }

        /**
         * The horizontal picture axis for this view. BACK and RIGHT negate the axis that FRONT and
         * LEFT use. Vertical position is not derived here, because callers use the model's y
         * directly.
         */
        float screenX(final float x, final float y, final float z) {
            return switch (this) {
                case FRONT -> x;
                case BACK -> -x;
                case LEFT -> z;
                case RIGHT -> -z;
            };
        }

        /**
         * Distance along the viewing direction, where a smaller value is nearer the viewer.
         * `better` prefers smaller depth, and `cut` paints larger depth first.
         */
        float depth(final float x, final float y, final float z) {
            return switch (this) {
                case FRONT -> z;
                case BACK -> -z;
                case LEFT -> -x;
                case RIGHT -> x;
            };
        }
    }

    // 正面以外の向きで顔を採る mob。
    private static final Map<Identifier, View> VIEWS = Map.ofEntries(
        Map.entry(mc("horse"), View.LEFT),
        Map.entry(mc("donkey"), View.LEFT),
        Map.entry(mc("mule"), View.LEFT),
        Map.entry(mc("skeleton_horse"), View.LEFT),
        Map.entry(mc("zombie_horse"), View.LEFT),
        Map.entry(mc("cod"), View.LEFT),
        Map.entry(mc("salmon"), View.LEFT),
        Map.entry(mc("tropical_fish"), View.LEFT),
        Map.entry(mc("dolphin"), View.LEFT),
        Map.entry(mc("turtle"), View.LEFT),
        Map.entry(mc("tadpole"), View.LEFT),
        Map.entry(mc("parrot"), View.LEFT),
        Map.entry(mc("nautilus"), View.LEFT),
        Map.entry(mc("zombie_nautilus"), View.LEFT)
    );

    // 頭として採るパーツのパスを指名する mob。
    private static final Map<Identifier, String> HEADS = Map.of(
        mc("nautilus"), "/root/body",
        mc("zombie_nautilus"), "/root/body"
    );

    // 頭に絞らず、モデル全体を採る mob。
    private static final Set<Identifier> WHOLE = Set.of(
        mc("salmon")
    );

    // 生きた個体の代わりに、別モデルの層を焼いて読む mob。
    private record Borrowed(ModelLayerLocation layer, Identifier texture) { }

    /**
     * For these keys `build` bakes the given layer and returns before calling the preview
     * supplier, so no live entity is needed.
     */
    private static final Map<Identifier, Borrowed> BORROWED = Map.of(
        mc("ender_dragon"), new Borrowed(
            ModelLayers.DRAGON_SKULL,
            mc("textures/entity/enderdragon/dragon.png")
        )
    );

    // 本体に別モデルの層を重ねる mob。order は重ねる順（小さいほど奥）。
    private record Added(ModelLayerLocation layer, Identifier texture, int order) { }

    /**
     * The body part always has order 0. Because `assemble` sorts by order, +1 draws over the body
     * and -1 draws beneath it.
     */
    private static final Map<Identifier, Added> ADDED = Map.of(
        mc("slime"), new Added(ModelLayers.SLIME_OUTER, mc("textures/entity/slime/slime.png"), +1),
        // 内側の層は本体より奥に置く。
        mc("sulfur_cube"), new Added(ModelLayers.SULFUR_CUBE_INNER, mc("textures/entity/sulfur_cube/sulfur_cube_inner.png"), -1)
    );

    // 読めた顔と、読めなかった mob を覚えておく。
    private static final Map<Identifier, Face> KEPT = new HashMap<>();
    /**
     * A key in FAILED is not rebuilt by `of`; the shown code never removes entries from either
     * collection.
     */
    private static final Set<Identifier> FAILED = new HashSet<>();

    private MobFaces() { }

    private static Identifier mc(final String path) {
        return Identifier.withDefaultNamespace(path);
    }

    @Nullable
    public static Face of(final Identifier key, final Supplier<@Nullable LivingEntity> preview) {
        // Known failures return null straight away, without another build or log line.
        if (FAILED.contains(key)) {
            return null;
        }
        final Face kept = KEPT.get(key);
        if (kept != null) {
            return kept;
        }
        Face face;
        try {
            face = build(key, preview);
        } catch (final RuntimeException e) {
            PunchingBagMod.LOG.warn("顔を読み取れなかった: {}", key, e);
            face = null;
        }
        if (face == null) {
            FAILED.add(key);
            return null;
        }
        KEPT.put(key, face);
        return face;
    }

    // (x, y) を左上にした size×size のマスへ、面を幅いっぱいに敷く。
    public static void draw(final GuiGraphicsExtractor graphics, final Face face, final int x, final int y, final int size) {
        // Layers are blitted in list order, so later layers cover earlier ones. Each 0..1 corner
        // is multiplied by size and rounded. For example, with size 32, x0 = 0.25 starts 8 pixels
        // right of x. A quad that rounds to zero width or height is skipped.
        for (final Layer layer : face.layers()) {
            for (final Quad quad : layer.quads()) {
                final int x0 = x + Math.round(quad.x0() * size);
                final int y0 = y + Math.round(quad.y0() * size);
                final int x1 = x + Math.round(quad.x1() * size);
                final int y1 = y + Math.round(quad.y1() * size);
                if (x1 <= x0 || y1 <= y0) {
                    continue;
                }
                graphics.blit(layer.texture(), x0, y0, x1, y1, quad.u0(), quad.u1(), quad.v0(), quad.v1());
            }
        }
    }

    /**
     * mob のモデルを読み、頭まわりの面を組む。
     */
    private static @Nullable Face build(final Identifier key, final Supplier<@Nullable LivingEntity> preview) {
        final View view = VIEWS.getOrDefault(key, View.FRONT);
        final boolean whole = WHOLE.contains(key);
        final String named = HEADS.get(key);

        // Borrowed layers are baked fresh each time and read with the same view as ordinary
        // models.
        final Borrowed borrowed = BORROWED.get(key);
        if (borrowed != null) {
            final ModelPart root = Minecraft.getInstance().getEntityModels().bakeLayer(borrowed.layer());
            return assemble(List.of(new Part(borrowed.texture(), read(root, view), 0)), view, whole, named);
        }

        final LivingEntity entity = preview.get();
        // A null preview makes the build fail, so this key is cached in FAILED.
        if (entity == null) {
            return null;
        }
        final EntityRenderer<?, ?> raw = Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(entity);
        // Only living-entity renderers expose the model and texture lookup used below.
        if (!(raw instanceof final LivingEntityRenderer<?, ?, ?> renderer)) {
            return null;
        }
        final Identifier texture = textureOf(renderer, entity);
        final EntityModel<?> model = renderer.getModel();
        // Returns the shared model to its default pose, so parts are read without any pose left by
        // earlier rendering.
        model.resetPose();
        final List<Part> parts = new ArrayList<>();
        // The body part is given order 0, which `assemble` relies on to add the glow map.
        parts.add(new Part(texture, read(model.root(), view), 0));
        final Added added = ADDED.get(key);
        if (added != null) {
            final ModelPart root = Minecraft.getInstance().getEntityModels().bakeLayer(added.layer());
            parts.add(new Part(added.texture(), read(root, view), added.order()));
        }
        return assemble(parts, view, whole, named);
    }

    private static List<Box> read(final ModelPart root, final View view) {
        final List<Box> boxes = new ArrayList<>();
        // `visit` walks every cube with its accumulated pose and slash-separated path. A cube with
        // no polygon facing the view adds no Box.
        root.visit(new PoseStack(), (pose, path, index, cube) -> {
            final Facet facet = facing(pose, cube, view);
            if (facet != null) {
                // 厚みのない箱は平たいものとして印を付ける。
                final boolean flat = cube.minX == cube.maxX
                    || cube.minY == cube.maxY
                    || cube.minZ == cube.maxZ;
                boxes.add(new Box(path, facet, flat));
            }
        });
        return boxes;
    }

    // 向いた側に面を持つ最初の多角形を平らにする。無ければ null。
    @Nullable
    private static Facet facing(final PoseStack.Pose pose, final ModelPart.Cube cube, final View view) {
        for (final ModelPart.Polygon polygon : cube.polygons) {
            // Polygons that face away or are seen edge-on are skipped. Only the first match is
            // returned, so each cube yields at most one facet.
            if (view.facing(polygon.normal()) <= 1.0e-3F) {
                continue;
            }
            return flatten(pose, polygon, view);
        }
        return null;
    }

    // 多角形の四隅を向きの平面へ写し、矩形として測る。縮退・非矩形は null。
    @Nullable
    private static Facet flatten(final PoseStack.Pose pose, final ModelPart.Polygon polygon, final View view) {
        final ModelPart.Vertex[] vertices = polygon.vertices();
        // Only four-cornered polygons can be measured as a rectangle.
        if (vertices.length != 4) {
            return null;
        }
        final float[] px = new float[4];
        final float[] py = new float[4];
        final float[] pz = new float[4];
        final Vector3f at = new Vector3f();
        for (int i = 0; i < 4; i++) {
            final ModelPart.Vertex vertex = vertices[i];
            // Applies the part's pose so the corners are in the same space as every other part.
            pose.pose().transformPosition(vertex.worldX(), vertex.worldY(), vertex.worldZ(), at);
            px[i] = at.x();
            py[i] = at.y();
            pz[i] = at.z();
        }

        // By default edge 0–1 is horizontal and edge 1–2 is vertical. The check below swaps this
        // when edge 0–1 changes v more than u.
        int hA = 0;
        int hB = 1;
        int vA = 1;
        int vB = 2;
        // テクスチャの u が大きく動く辺を横、v の辺を縦とする。
        if (Math.abs(vertices[0].v() - vertices[1].v()) > Math.abs(vertices[0].u() - vertices[1].u())) {
            hA = 1;
            hB = 2;
            vA = 0;
            vB = 1;
        }
        // An edge with no UV extent has no texture span to map, so the polygon is rejected.
        if (vertices[hA].u() == vertices[hB].u() || vertices[vA].v() == vertices[vB].v()) {
            return null;
        }
        // Width and height are true 3D edge lengths, so a tilted face measures its own size rather
        // than its projected size.
        final float w = length(px, py, pz, hA, hB);
        final float h = length(px, py, pz, vA, vB);
        if (w <= 0.0F || h <= 0.0F) {
            return null;
        }

        // 左右で鏡になる向きでも、絵柄は正しい左右で出す。
        final boolean leftFirst = view.screenX(px[hA], py[hA], pz[hA]) <= view.screenX(px[hB], py[hB], pz[hB]);
        final float u0 = leftFirst ? vertices[hA].u() : vertices[hB].u();
        final float u1 = leftFirst ? vertices[hB].u() : vertices[hA].u();
        // The corner with smaller y supplies v0, matching the smaller y0 that `cut` gives the top
        // of a quad.
        final boolean topFirst = py[vA] <= py[vB];
        final float v0 = topFirst ? vertices[vA].v() : vertices[vB].v();
        final float v1 = topFirst ? vertices[vB].v() : vertices[vA].v();

        // 中心は四隅の平均。
        final float cx = (px[0] + px[1] + px[2] + px[3]) / 4.0F;
        final float cy = (py[0] + py[1] + py[2] + py[3]) / 4.0F;
        final float cz = (pz[0] + pz[1] + pz[2] + pz[3]) / 4.0F;
        // Stores cx in the picture plane, cy as raw model y, and depth along the view.
        return new Facet(view.screenX(cx, cy, cz), cy, view.depth(cx, cy, cz), w, h, u0, v0, u1, v1);
    }

    private static float length(final float[] px, final float[] py, final float[] pz, final int a, final int b) {
        final float dx = px[a] - px[b];
        final float dy = py[a] - py[b];
        final float dz = pz[a] - pz[b];
        // Euclidean distance between corners a and b.
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    // 頭の箱から基準の面を選び、それを囲む正方形で各層を切り抜く。
    private static @Nullable Face assemble(final List<Part> parts, final View view, final boolean whole, @Nullable final String named) {
        final List<Part> heads = new ArrayList<>();
        for (final Part part : parts) {
            // With `whole`, every box is kept. With a named path, only that path and its
            // descendants are kept. Otherwise a box is kept if any path segment contains "head".
            // If the filter keeps nothing, the part falls back to all of its boxes.
            final List<Box> head = whole ? part.boxes()
                : part.boxes().stream().filter(box -> named != null ? inside(box.path(), named) : isHead(box.path())).toList();
            heads.add(new Part(part.texture(), head.isEmpty() ? part.boxes() : head, part.order()));
        }
        Facet anchor = null;
        // The first candidate seeds the anchor, and each later one replaces it only if `better`
        // says so. Passing true skips the "head" path filter in `anchors`.
        for (final Box box : anchors(heads, whole || named != null)) {
            if (anchor != null && !better(box.facet(), anchor)) {
                continue;
            }
            anchor = box.facet();
        }
        if (anchor == null) {
            return null;
        }
        // The square's side is the anchor's longer edge, centred on the anchor. For example, an
        // 8×6 anchor centred at (0,-4) gives window 8, left -4 and top -8.
        final float window = Math.max(anchor.w(), anchor.h());
        if (window <= 0.0F) {
            return null;
        }
        final float left = anchor.cx() - window / 2.0F;
        final float top = anchor.cy() - window / 2.0F;

        // order の小さい層から順に重ねる。
        final List<Part> ordered = new ArrayList<>(heads);
        ordered.sort(Comparator.comparingInt(Part::order));
        final List<Layer> layers = new ArrayList<>();
        for (final Part part : ordered) {
            final List<Quad> quads = cut(part.boxes(), left, top, window);
            // A part with nothing inside the square adds no layer.
            if (quads.isEmpty()) {
                continue;
            }
            layers.add(new Layer(part.texture(), quads));
            // 本体の層には、あれば発光マップ（*_eyes.png）を同じ切り抜きで重ねる。
            if (part.order() == 0) {
                final Identifier glow = glowOf(part.texture());
                if (glow != null) {
                    layers.add(new Layer(glow, quads));
                }
            }
        }
        // Returns null when no part had anything in view, which makes `of` record the key as
        // FAILED.
        if (layers.isEmpty()) {
            return null;
        }
        return new Face(view, layers);
    }

    private static List<Box> anchors(final List<Part> parts, final boolean narrowed) {
        final List<Box> able = new ArrayList<>();
        for (final Part part : parts) {
            for (final Box box : part.boxes()) {
                // Flat boxes and boxes whose last path segment is exactly "hat" cannot serve as
                // anchors. If this rules out everything, every box becomes a candidate.
                if (!box.flat() && !lastName(box.path()).equals("hat")) {
                    able.add(box);
                }
            }
        }
        if (able.isEmpty()) {
            for (final Part part : parts) {
                able.addAll(part.boxes());
            }
        }
        // The caller already narrowed the boxes, so no further path filter is applied.
        if (narrowed) {
            return able;
        }
        final List<String> heads = able.stream()
            .map(Box::path).filter(path -> lastName(path).equals("head")).distinct().toList();
        if (heads.isEmpty()) {
            return able;
        }
        return able.stream().filter(box -> heads.stream().anyMatch(head -> inside(box.path(), head))).toList();
    }

    private static boolean inside(final String path, final String head) {
        // Matches only on a segment boundary: "/root/head" covers "/root/head/ear" but not
        // "/root/headwear".
        return path.equals(head) || path.startsWith(head + "/");
    }

    private static String lastName(final String path) {
        // Returns the text after the last slash, or the whole path if there is no slash.
        final int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }

    // 短い辺→面積→手前、の順で優れた面を選ぶ。
    private static boolean better(final Facet candidate, final Facet current) {
        // Ties are decided by exact float equality. For example, 8×8 beats 10×4 because the short
        // sides are 8 and 4. Next, larger area wins, and last, the nearer facet (smaller depth)
        // wins.
        final float shortA = Math.min(candidate.w(), candidate.h());
        final float shortB = Math.min(current.w(), current.h());
        if (shortA != shortB) {
            return shortA > shortB;
        }
        final float areaA = candidate.w() * candidate.h();
        final float areaB = current.w() * current.h();
        if (areaA != areaB) {
            return areaA > areaB;
        }
        return candidate.depth() < current.depth();
    }

    private static List<Quad> cut(final List<Box> boxes, final float left, final float top, final float window) {
        final float right = left + window;
        final float bottom = top + window;
        // 奥の面から手前へ順に並べる。
        final List<Box> visible = boxes.stream()
            .filter(box -> {
                final Facet facet = box.facet();
                // Uses strict overlap, so a facet that only touches the square's edge is dropped.
                return facet.cx() + facet.w() / 2.0F > left
                    && facet.cx() - facet.w() / 2.0F < right
                    && facet.cy() + facet.h() / 2.0F > top
                    && facet.cy() - facet.h() / 2.0F < bottom;
            })
            .sorted(Comparator.<Box>comparingDouble(box -> box.facet().depth()).reversed())
            .toList();
        final List<Quad> quads = new ArrayList<>();
        for (final Box box : visible) {
            final Facet facet = box.facet();
            final float x0 = facet.cx() - facet.w() / 2.0F;
            final float x1 = facet.cx() + facet.w() / 2.0F;
            final float y0 = facet.cy() - facet.h() / 2.0F;
            final float y1 = facet.cy() + facet.h() / 2.0F;
            // Clips the facet's rectangle to the square.
            final float keptX0 = Math.max(x0, left);
            final float keptX1 = Math.min(x1, right);
            final float keptY0 = Math.max(y0, top);
            final float keptY1 = Math.min(y1, bottom);
            // テクスチャ座標も同じ割合で切る。
            final float su0 = (keptX0 - x0) / (x1 - x0);
            final float su1 = (keptX1 - x0) / (x1 - x0);
            final float sv0 = (keptY0 - y0) / (y1 - y0);
            final float sv1 = (keptY1 - y0) / (y1 - y0);
            quads.add(new Quad(
                box.path().isEmpty() ? "/" : box.path(),
                (keptX0 - left) / window,
                (keptY0 - top) / window,
                (keptX1 - left) / window,
                (keptY1 - top) / window,
                facet.u0() + su0 * (facet.u1() - facet.u0()),
                facet.v0() + sv0 * (facet.v1() - facet.v0()),
                facet.u0() + su1 * (facet.u1() - facet.u0()),
                facet.v0() + sv1 * (facet.v1() - facet.v0())
            ));
        }
        return quads;
    }

    /**
     * 本体テクスチャに対応する発光マップ（*_eyes.png）。無ければ null。
     */
    private static @Nullable Identifier glowOf(final Identifier texture) {
        // Only paths ending in ".png" are tried. For example, a/b.png becomes a/b_eyes.png, which
        // is returned only if the resource manager finds it.
        final String path = texture.getPath();
        if (!path.endsWith(".png")) {
            return null;
        }
        final Identifier eyes = texture.withPath(path.substring(0, path.length() - ".png".length()) + "_eyes.png");
        return Minecraft.getInstance().getResourceManager().getResource(eyes).isPresent() ? eyes : null;
    }

    private static boolean isHead(final String path) {
        // Substring match on any segment, so a segment such as "headpiece" also counts.
        for (final String name : path.split("/")) {
            if (name.contains("head")) {
                return true;
            }
        }
        return false;
    }

    private static Identifier textureOf(final LivingEntityRenderer renderer, final LivingEntity entity) {
        // Builds a render state with partial tick 1.0 and asks the renderer for that state's
        // texture, so the texture follows the entity's own state.
        return renderer.getTextureLocation((LivingEntityRenderState) renderer.createRenderState(entity, 1.0F));
    }

    private record Box(String path, Facet facet, boolean flat) { }

    /**
     * cx and cy are the centre, w and h are 3D edge lengths, and u0/v0 are already the picture's
     * left and top texture coordinates.
     */
    private record Facet(float cx, float cy, float depth, float w, float h,
                         float u0, float v0, float u1, float v1) { }

    /**
     * Order 0 marks the body part; other values place added layers before or after it.
     */
    private record Part(Identifier texture, List<Box> boxes, int order) { }

    /**
     * 切り抜く正方形に対する 0..1 の矩形と、その UV。
     */
    public record Quad(String path, float x0, float y0, float x1, float y1, float u0, float v0, float u1, float v1) { }

    /**
     * テクスチャ 1 枚分の矩形。
     */
    public record Layer(Identifier texture, List<Quad> quads) { }

    /**
     * 切り抜いた 1 枚の面。層は奥から順に並ぶ。
     */
    public record Face(View view, List<Layer> layers) { }

}
