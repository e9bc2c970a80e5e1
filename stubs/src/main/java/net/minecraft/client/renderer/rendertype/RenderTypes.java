// Stand-in for Minecraft's net.minecraft.client.renderer.rendertype.RenderTypes (plain replacement for the tests' host).
package net.minecraft.client.renderer.rendertype;

public final class RenderTypes {
    private static final RenderType LINES_TRANSLUCENT = new RenderType("lines_translucent");

    private RenderTypes() {}

    public static RenderType linesTranslucent() { return LINES_TRANSLUCENT; }
}
