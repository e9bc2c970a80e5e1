// Stand-in for Minecraft's Minecraft.
package net.minecraft.client;

import java.util.Optional;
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
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public LocalPlayer player;
    public ServerPlayer serverPlayer;
    public boolean shiftDown;
    public final Font font = new Font();
    public final Gui gui = new Gui();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final DeltaTracker deltaTracker = new DeltaTracker();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    /**
     * Resources come straight from the class path under assets/, with no resource packs.
     */
    private final ResourceManager resourceManager = id -> Optional.ofNullable(Minecraft.class.getClassLoader()
            .getResource("assets/" + id.getNamespace() + "/" + id.getPath())).map(Resource::new);
    public static Minecraft getInstance() { return INSTANCE; }
    public DeltaTracker getDeltaTracker() { return deltaTracker; }
    public EntityModelSet getEntityModels() { return entityModels; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public ResourceManager getResourceManager() { return resourceManager; }
    /**
     * Reads the settable shiftDown field rather than the keyboard.
     */
    public boolean hasShiftDown() { return shiftDown; }
    /**
     * Renders nothing itself: it sets only the game time and a camera at the player's eyes, then
     * records what COLLECT_SUBMITS listeners submit.
     */
    public SubmitNodeCollector.Recording renderFrame() {
        LevelRenderState state = new LevelRenderState();
        if (level != null) state.gameTime = level.getGameTime();
        if (player != null) {
            state.cameraRenderState.pos = player.getEyePosition();
            state.cameraRenderState.orientation.rotationYXZ((float) (Math.PI - Math.toRadians(player.getYRot())), (float) -Math.toRadians(player.getXRot()), 0);
        }
        SubmitNodeCollector.Recording collector = new SubmitNodeCollector.Recording();
        LevelRenderEvents.COLLECT_SUBMITS.invoker().collectSubmits(new Frame(state, new PoseStack(), collector, gameRenderer));
        return collector;
    }
    public void connect(ServerPlayer player) {
        serverPlayer = player;
        level = new ClientLevel(player.level().dimension());
        this.player = new LocalPlayer(level, player.getGameProfile());
        this.player.setPos(player.getX(), player.getY(), player.getZ());
    }
    public void disconnect() {
        if (serverPlayer == null) return;
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new ClientPacketListener(), this);
        gui.setScreen(null);
        level = null;
        player = null;
        serverPlayer = null;
    }
    private record Frame(LevelRenderState levelState, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, GameRenderer gameRenderer) implements LevelRenderContext {}
}
