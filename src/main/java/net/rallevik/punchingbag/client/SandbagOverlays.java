package net.rallevik.punchingbag.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.rallevik.punchingbag.LocatorColor;
import net.rallevik.punchingbag.Payloads;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;

/**
 * Client-only "range fences" drawn around sandbags the server reports info for.
 *
 * <p>Both shapes are anchored at the entity's live position, so they follow
 * the sandbag as it moves:
 * <ul>
 *   <li>the chunk-radius area: a wireframe box over the chunks within the
 *       radius of the sandbag's current chunk, with a floor perimeter, a top
 *       perimeter and vertical posts at each chunk boundary along the edges;</li>
 *   <li>the attack range: a horizontal ring just above the sandbag's feet.</li>
 * </ul>
 *
 * <p>Every received info packet refreshes the entry's timestamp, and an entry
 * not refreshed for {@link #STALE_TICKS} ticks is dropped. Registration calls
 * {@link #clear} on disconnect.
 *
 * <p>Lines are submitted as custom translucent line geometry; the width is
 * scaled by the window's {@code appropriateLineWidth}.
 */
public final class SandbagOverlays {

    /** Ticks an entry survives without a refresh. */
    private static final int STALE_TICKS = 30;

    /**
     * Measured in blocks above the fence base.
     */
    private static final float FENCE_HEIGHT = 1.5F;

    /** Extra height of the first/last vertical corner lines above the fence. */
    private static final float CORNER_EXTRA = 2.0F;
    /**
     * The fence floor sits this far above the sandbag's feet, and the ring sits at RING_HEIGHT.
     */
    private static final double FENCE_BASE = 0.5D;  // above the sandbag's feet
    private static final int RING_SEGMENTS = 48;
    private static final double RING_HEIGHT = 0.05D;
    private static final float LINE_WIDTH = 1.6F;
    private static final float ALPHA_EDGE = 0.85F;  // floor perimeter and corner posts
    private static final float ALPHA_TOP = 0.40F;   // top perimeter
    private static final float ALPHA_POST = 0.45F;
    private static final float ALPHA_RING = 0.80F;

    /**
     * Keyed by entity id. A newer info packet replaces the older entry along with its stamp.
     */
    private static final Map<Integer, Info> INFO = new HashMap<>();

    private SandbagOverlays() {}

    private record Info(int chunkRadius, float attackRange, int color, long stamp) {}

    public static void accept(Payloads.SandbagInfo payload, Minecraft mc) {
        ClientLevel level = mc.level;
        if (level == null) return;
        // Stamped with client game time on receipt, which is compared to frame game time in
        // render.
        INFO.put(payload.sandbagId(), new Info(
                payload.chunkRadius(),
                payload.attackRange(),
                payload.color(),
                level.getGameTime()));
    }

    public static void render(LevelRenderContext context) {
        if (INFO.isEmpty()) return;

        ClientLevel level = Minecraft.getInstance().level;
        // Without a level no entity can be resolved, so all entries are dropped.
        if (level == null) {
            clear();
            return;
        }

        long now = context.levelState().gameTime;
        Vec3 camPos = context.levelState().cameraRenderState.pos;
        PoseStack poseStack = context.poseStack();
        SubmitNodeCollector collector = context.submitNodeCollector();

        float width = LINE_WIDTH * context.gameRenderer().gameRenderState().windowRenderState.appropriateLineWidth;

        Iterator<Map.Entry<Integer, Info>> it = INFO.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Info> entry = it.next();
            Info info = entry.getValue();
            // An entry is removed once more than STALE_TICKS have passed. At exactly 30 ticks it
            // is still drawn.
            if (now - info.stamp() > STALE_TICKS) {
                it.remove();
                continue;
            }
            Entity entity = level.getEntity(entry.getKey());
            // Removed when the client no longer has the entity. A later info packet adds it back.
            if (entity == null) {
                it.remove();
                continue;
            }
            draw(poseStack, collector, entity, info, camPos, width);
        }
    }

    private static void draw(
            PoseStack poseStack,
            SubmitNodeCollector collector,
            Entity entity,
            Info info,
            Vec3 camPos,
            float width
    ) {
        int rgb = LocatorColor.rgbOnly(info.color());
        Vec3 pos = entity.position();

        if (info.chunkRadius() > 0) {
            // (2r+1) chunks per side, centered on the sandbag's current chunk.
            ChunkPos center = entity.chunkPosition();
            int radius = info.chunkRadius();
            double minX = (center.x() - radius) * 16.0D;
            double minZ = (center.z() - radius) * 16.0D;
            float side = (radius * 2 + 1) * 16.0F;

            poseStack.pushPose();
            poseStack.translate(
                    minX - camPos.x(),
                    pos.y() + FENCE_BASE - camPos.y(),
                    minZ - camPos.z());
            // The geometry is drawn later, and the lambda captures side, radius, rgb and width as
            // of this frame.
            collector.submitCustomGeometry(
                    poseStack,
                    RenderTypes.linesTranslucent(),
                    (handle, buffer) -> drawFence(buffer, handle, side, radius, rgb, width));
            poseStack.popPose();
        }

        // The ring is centered on the entity's exact position, with radius equal to attackRange in
        // blocks.
        if (info.attackRange() > 0.0F) {
            poseStack.pushPose();
            poseStack.translate(
                    pos.x() - camPos.x(),
                    pos.y() + RING_HEIGHT - camPos.y(),
                    pos.z() - camPos.z());
            float range = info.attackRange();
            collector.submitCustomGeometry(
                    poseStack,
                    RenderTypes.linesTranslucent(),
                    (handle, buffer) -> drawRing(buffer, handle, range, rgb, width));
            poseStack.popPose();
        }
    }

    /**
     * The rectangular fence: a floor perimeter, a dimmer top perimeter, and
     * vertical posts at every chunk boundary along the edges, with taller
     * posts at the corners. The sides between the posts are left open.
     */
    private static void drawFence(
            VertexConsumer buffer,
            PoseStack.Pose handle,
            float side,
            int chunkRadius,
            int rgb,
            float width
    ) {
        int edge = ARGB.color(ALPHA_EDGE, rgb);
        int top = ARGB.color(ALPHA_TOP, rgb);
        int post = ARGB.color(ALPHA_POST, rgb);

        rectangle(buffer, handle, side, 0.0F, edge, width);
        rectangle(buffer, handle, side, FENCE_HEIGHT, top, width);

        // One post per chunk boundary, including both ends. Radius 2 gives 6 posts at offsets 0,
        // 16, ..., 80.
        int lines = chunkRadius * 2 + 2;
        for (int i = 0; i < lines; i++) {
            float offset = i * 16.0F;
            boolean corner = i == 0 || i == lines - 1;
            float topHeight = corner ? FENCE_HEIGHT + CORNER_EXTRA : FENCE_HEIGHT;
            int color = corner ? edge : post;
            line(buffer, handle, offset, 0.0F, 0.0F, offset, topHeight, 0.0F, color, width);
            line(buffer, handle, offset, 0.0F, side, offset, topHeight, side, color, width);
            // Corner posts were already drawn by the two lines above, at (0,0), (0,side), (side,0)
            // and (side,side). Skipping them here avoids drawing each twice.
            if (!corner) {
                line(buffer, handle, 0.0F, 0.0F, offset, 0.0F, FENCE_HEIGHT, offset, color, width);
                line(buffer, handle, side, 0.0F, offset, side, FENCE_HEIGHT, offset, color, width);
            }
        }
    }

    /**
     * Four edges in order, closing back on the starting corner at height y.
     */
    private static void rectangle(VertexConsumer buffer, PoseStack.Pose handle, float side, float y, int color, float width) {
        line(buffer, handle, 0.0F, y, 0.0F, side, y, 0.0F, color, width);
        line(buffer, handle, side, y, 0.0F, side, y, side, color, width);
        line(buffer, handle, side, y, side, 0.0F, y, side, color, width);
        line(buffer, handle, 0.0F, y, side, 0.0F, y, 0.0F, color, width);
    }

    private static void drawRing(VertexConsumer buffer, PoseStack.Pose handle, float range, int rgb, float width) {
        int color = ARGB.color(ALPHA_RING, rgb);
        // Starts at angle 0, at (range, 0). The loop runs through i = RING_SEGMENTS, so the last
        // 7.5-degree segment closes the ring.
        float prevX = range;
        float prevZ = 0.0F;
        for (int i = 1; i <= RING_SEGMENTS; i++) {
            float angle = (float) (Math.PI * 2.0D * i / RING_SEGMENTS);
            float x = Mth.cos(angle) * range;
            float z = Mth.sin(angle) * range;
            line(buffer, handle, prevX, 0.0F, prevZ, x, 0.0F, z, color, width);
            prevX = x;
            prevZ = z;
        }
    }

    private static void line(
            VertexConsumer buffer,
            PoseStack.Pose handle,
            float x1, float y1, float z1,
            float x2, float y2, float z2,
            int color,
            float width
    ) {
        // For line geometry the normal carries the line direction. It is left unnormalized and
        // shared by both vertices.
        float normalX = x2 - x1;
        float normalY = y2 - y1;
        float normalZ = z2 - z1;
        buffer.addVertex(handle, x1, y1, z1).setNormal(handle, normalX, normalY, normalZ).setColor(color).setLineWidth(width);
        buffer.addVertex(handle, x2, y2, z2).setNormal(handle, normalX, normalY, normalZ).setColor(color).setLineWidth(width);
    }

    public static void clear() {
        INFO.clear();
    }

}
