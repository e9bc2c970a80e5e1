// Stand-in for Minecraft's net.minecraft.client.Minecraft (plain replacement for the tests' host).
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;

import org.jspecify.annotations.Nullable;

/** The client: one level and player, the GUI, and a frame that runs the level-render hooks. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public @Nullable ClientLevel level;
    public @Nullable LocalPlayer player;
    /** Host: the server player this client is connected as (loopback). */
    public @Nullable ServerPlayer serverPlayer;
    /** Host: whether shift is held. */
    public boolean shiftDown;
    public final Font font = new Font();
    public final Gui gui = new Gui();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final DeltaTracker deltaTracker = new DeltaTracker();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final ResourceManager resourceManager = ResourceManager.classpath(Minecraft.class.getClassLoader());

    private Minecraft() {}

    public static Minecraft getInstance() { return INSTANCE; }

    public DeltaTracker getDeltaTracker() { return deltaTracker; }

    public EntityModelSet getEntityModels() { return entityModels; }

    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

    public ResourceManager getResourceManager() { return resourceManager; }

    public boolean hasShiftDown() { return shiftDown; }

    /** Host: one client tick. */
    public void tick() {
        if (gui.screen() != null) gui.screen().tick();
    }

    /** Host: one frame, camera at the player's eyes; returns what the hooks submitted. */
    public SubmitNodeCollector.Recording renderFrame() {
        LevelRenderState state = new LevelRenderState();
        if (level != null) state.gameTime = level.getGameTime();
        if (player != null) {
            state.cameraRenderState.pos = player.getEyePosition();
            float rad = (float) (Math.PI / 180.0);
            state.cameraRenderState.orientation.rotationYXZ((float) Math.PI - player.getYRot() * rad, -player.getXRot() * rad, 0.0F);
        }
        SubmitNodeCollector.Recording collector = new SubmitNodeCollector.Recording();
        LevelRenderEvents.COLLECT_SUBMITS.invoker().collectSubmits(new Frame(state, new PoseStack(), collector, gameRenderer));
        return collector;
    }

    /** Host: joins the server as `player` over the loopback: a client level and local player of its own. */
    public void connect(ServerPlayer player) {
        serverPlayer = player;
        level = new ClientLevel(player.level().dimension());
        this.player = new LocalPlayer(level, player.getGameProfile());
        this.player.setPos(player.getX(), player.getY(), player.getZ());
    }

    /** Host: leaving: fires DISCONNECT, closes the screen, drops level and players. */
    public void disconnect() {
        if (level == null && player == null && serverPlayer == null) return;
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new ClientPacketListener(), this);
        gui.setScreen(null);
        level = null;
        player = null;
        serverPlayer = null;
    }

    private record Frame(LevelRenderState levelState, PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
                         GameRenderer gameRenderer) implements LevelRenderContext {}
}
