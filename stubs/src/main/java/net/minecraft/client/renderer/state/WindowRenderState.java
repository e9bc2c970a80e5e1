// Stand-in for Minecraft's WindowRenderState.
package net.minecraft.client.renderer.state;

public class WindowRenderState {
    public float appropriateLineWidth = 1.0F;
}
