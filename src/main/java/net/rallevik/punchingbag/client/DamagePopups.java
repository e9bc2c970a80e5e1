package net.rallevik.punchingbag.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.rallevik.punchingbag.DamageBreakdown;
import net.rallevik.punchingbag.LocatorColor;
import net.rallevik.punchingbag.Payloads;
import net.rallevik.punchingbag.PunchingBagConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.util.ARGB;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * In-world floating combat text spawned when a Sandbag reports a hit. Each
 * popup is a large colored damage total followed by one smaller line per
 * breakdown part; it floats up, pops in with a small overshoot, then fades out.
 *
 * <p>Popups are submitted through the pose-stack/collector style also used by
 * {@link SandbagOverlays}.
 */
public final class DamagePopups {

    /** Live-popup cap; the oldest popup is dropped first. */
    private static final int MAX = 64;

    /**
     * Font pixels to world units. With BIG_SCALE the settled headline uses 0.05 blocks per font
     * pixel.
     */
    private static final float PIXEL = 0.025F;       // world units per font pixel

    // Scale of each line relative to PIXEL. The headline carries the big
    // colored total; the breakdown lines are much smaller.
    private static final float BIG_SCALE = 2.0F;
    private static final float SMALL_SCALE = 0.85F;
    private static final float RISE = 0.50F;     // blocks drifted over the lifetime
    private static final double DRIFT = 0.35D;   // blocks of slow horizontal sway
    private static final double SPREAD = 0.4D;   // initial horizontal jitter
    /**
     * Spawn height is this fraction of the entity's bounding-box height, but never below 0.5
     * blocks (see accept). A 1.8-tall entity gives 1.116.
     */
    private static final double SPAWN_HEIGHT_RATIO = 0.62D;

    /**
     * Each of the two pop phases lasts this long, so the whole pop-in takes 5 ticks.
     */
    private static final float POP_TICKS = 2.5F;     // pop-in duration
    private static final float POP_PEAK = 1.18F;     // pop overshoot factor
    private static final float POP_START = 0.4F;
    /**
     * With a 40-tick lifetime, fading runs linearly from tick 28 to tick 40.
     */
    private static final float FADE_FROM = 0.7F;     // fraction of life to start fading

    /**
     * Packed light at full block and sky light, so popups stay readable in the dark.
     */
    private static final int FULL_BRIGHT = 0xF000F0;

    /**
     * Kept in spawn order, so index 0 is always the oldest. add() relies on that to evict.
     */
    private static final List<Popup> ACTIVE = new ArrayList<>();

    private DamagePopups() {}

    private record Popup(
                double x, double y, double z,
                double driftX, double driftZ,
                FormattedCharSequence headline,
                List<FormattedCharSequence> parts,
                int color,
                long spawnedAt
        ) {}

    /**
     * A packet is dropped, not queued, when there is no level or the client doesn't know the
     * entity id.
     */
    public static void accept(Payloads.SandbagDamage payload, Minecraft mc) {
        ClientLevel level = mc.level;
        if (level == null) return;
        Entity entity = level.getEntity(payload.sandbagId());
        if (entity == null) return; // Sandbag far away / unloaded: no anchor.

        long now = level.getGameTime();
        RandomSource random = level.getRandom();
        Vec3 pos = entity.position();

        // The drift direction is random and independent of the spawn jitter. Each popup drifts
        // DRIFT blocks over its life.
        double angle = random.nextDouble() * Math.PI * 2.0D;
        double jitterX = (random.nextDouble() - 0.5D) * SPREAD;
        double jitterZ = (random.nextDouble() - 0.5D) * SPREAD;

        // Text is converted to visual order once here, so render never rebuilds it per frame.
        List<FormattedCharSequence> parts = new ArrayList<>(payload.parts().size());
        for (Component part : payload.parts()) parts.add(part.getVisualOrderText());

        // Parts are stored as an unmodifiable copy, and spawnedAt uses client game time.
        add(new Popup(
                pos.x() + jitterX,
                pos.y() + Math.max(0.5D, entity.getBbHeight() * SPAWN_HEIGHT_RATIO),
                pos.z() + jitterZ,
                Math.cos(angle) * DRIFT, Math.sin(angle) * DRIFT,
                Component.literal(DamageBreakdown.num(payload.amount())).getVisualOrderText(),
                List.copyOf(parts),
                payload.color(),
                now));
    }

    private static void add(Popup popup) {
        // Evicts before adding, so the list never exceeds MAX.
        if (ACTIVE.size() >= MAX) ACTIVE.removeFirst();
        ACTIVE.add(popup);
    }

    public static void render(LevelRenderContext context) {
        if (ACTIVE.isEmpty()) return;

        Minecraft mc = Minecraft.getInstance();
        Font font = mc.font;
        // Clamped to at least 1 so age / lifetime never divides by zero and a zero or negative
        // setting still yields 1-tick popups.
        int lifetime = Math.max(1, PunchingBagConfig.get().damageNumberLifetimeTicks());
        // Age is measured in game time plus the partial tick.
        long now = context.levelState().gameTime;
        float partialTick = mc.getDeltaTracker().getGameTimeDeltaPartialTick(false);
        CameraRenderState camera = context.levelState().cameraRenderState;
        Vec3 camPos = camera.pos;

        PoseStack poseStack = context.poseStack();
        SubmitNodeCollector collector = context.submitNodeCollector();

        Iterator<Popup> it = ACTIVE.iterator();
        while (it.hasNext()) {
            Popup popup = it.next();
            // A negative age means a popup stamped later than the current game time. It is removed
            // like an expired one.
            float age = now - popup.spawnedAt() + partialTick;
            if (age >= lifetime || age < 0.0F) {
                it.remove();
                continue;
            }
            // Progress lies in [0, 1) here because expired popups were removed above.
            draw(poseStack, collector, font, camera, camPos, popup, age, age / lifetime);
        }
    }

    private static void draw(
            PoseStack poseStack,
            SubmitNodeCollector collector,
            Font font,
            CameraRenderState camera,
            Vec3 camPos,
            Popup popup,
            float age,
            float progress
    ) {
        // At progress 0.5 the popup has risen 0.875 * RISE = 0.4375 blocks.
        float rise = RISE * easeOut(progress);
        float base = PIXEL * pop(age);
        float alpha = fade(progress);

        poseStack.pushPose();
        // Move to the popup's anchor relative to the camera, then face the camera.
        poseStack.translate(
                popup.x() + popup.driftX() * progress - camPos.x(),
                popup.y() + rise - camPos.y(),
                popup.z() + popup.driftZ() * progress - camPos.z()
        );
        // Applying the camera orientation makes the text always face the viewer.
        poseStack.mulPose(camera.orientation);

        // Flip Y so text lines stack downward from the anchor.
        poseStack.scale(base, -base, base);
        // Line heights stay in unscaled-pose units. line() divides y by its own scale, so stacking
        // isn't distorted by the per-line scale.
        float bigH = font.lineHeight * BIG_SCALE;
        float smallH = font.lineHeight * SMALL_SCALE;
        float yOffset = 0.0F;
        line(poseStack, collector, font, popup.headline(), BIG_SCALE, yOffset, ARGB.color(alpha, LocatorColor.rgbOnly(popup.color())));
        yOffset += bigH;

        for (FormattedCharSequence part : popup.parts()) {
            line(poseStack, collector, font, part, SMALL_SCALE, yOffset, ARGB.color(alpha, 0xFFFFFF));
            yOffset += smallH;
        }

        poseStack.popPose();
    }

    /** One scaled text line, centered on the popup's anchor. */
    private static void line(
            PoseStack poseStack,
            SubmitNodeCollector collector,
            Font font,
            FormattedCharSequence text,
            float scale,
            float y,
            int argb
    ) {
        poseStack.pushPose();
        poseStack.scale(scale, scale, scale);
        // x centers the line on the anchor. Dividing y by scale cancels this pose's scale so only
        // the glyphs grow. SEE_THROUGH keeps the text visible through blocks.
        collector.submitText(
                poseStack,
                -font.width(text) / 2.0F,
                y / scale,
                text,
                true,
                Font.DisplayMode.SEE_THROUGH,
                FULL_BRIGHT,
                argb,
                0,
                0
        );
        poseStack.popPose();
    }

    /** 0.4 -> 1.18 -> 1.0 over the first two POP_TICKS, then 1. */
    private static float pop(float age) {
        if (age >= POP_TICKS * 2.0F) return 1.0F;
        if (age >= POP_TICKS) return Mth.lerp((age - POP_TICKS) / POP_TICKS, POP_PEAK, 1.0F);
        return Mth.lerp(age / POP_TICKS, POP_START, POP_PEAK);
    }

    private static float easeOut(float progress) {
        float inverse = 1.0F - progress;
        // Cubic ease-out, 1 - (1 - p)^3: fast at first, then slowing to 1 at p = 1.
        return 1.0F - inverse * inverse * inverse;
    }

    private static float fade(float progress) {
        if (progress < FADE_FROM) return 1.0F;
        // Goes linearly from 1 at FADE_FROM to 0 at progress 1. Clamped so progress past 1 can't
        // go negative.
        return Math.max(0.0F, 1.0F - (progress - FADE_FROM) / (1.0F - FADE_FROM));
    }

    /** Drop every popup (disconnect). */
    public static void clear() {
        ACTIVE.clear();
    }
}
