// Stand-in for Minecraft's net.minecraft.client.renderer.state.level.LevelRenderState (plain replacement for the tests' host).
package net.minecraft.client.renderer.state.level;

public class LevelRenderState {
    public long gameTime;
    public final CameraRenderState cameraRenderState = new CameraRenderState();
}
