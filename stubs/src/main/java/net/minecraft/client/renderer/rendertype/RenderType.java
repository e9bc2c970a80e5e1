// Stand-in for Minecraft's net.minecraft.client.renderer.rendertype.RenderType (plain replacement for the tests' host).
package net.minecraft.client.renderer.rendertype;

/** A named way of drawing geometry. */
public final class RenderType {
    private final String name;

    public RenderType(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
