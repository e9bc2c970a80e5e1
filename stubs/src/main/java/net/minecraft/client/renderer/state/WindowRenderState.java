// Stand-in for Minecraft's net.minecraft.client.renderer.state.WindowRenderState (plain replacement for the tests' host).
package net.minecraft.client.renderer.state;

public class WindowRenderState {
    /** Line width that looks right for the window size. */
    public float appropriateLineWidth = 1.0F;
}
