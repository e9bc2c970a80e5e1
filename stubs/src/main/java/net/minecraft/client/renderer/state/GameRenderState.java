// Stand-in for Minecraft's net.minecraft.client.renderer.state.GameRenderState (plain replacement for the tests' host).
package net.minecraft.client.renderer.state;

public class GameRenderState {
    public final WindowRenderState windowRenderState = new WindowRenderState();
}
