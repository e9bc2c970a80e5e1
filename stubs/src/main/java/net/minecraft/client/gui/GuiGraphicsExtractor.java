// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphicsExtractor (plain replacement for the tests' host).
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** Paints GUI draw calls into an image: fills, text in the JDK's font, textures as flat grey. */
public class GuiGraphicsExtractor {
    private final BufferedImage image;
    private final Graphics2D graphics;
    /** What was drawn, for runs to read. */
    public final List<String> texts = new ArrayList<>();
    public final List<Identifier> textures = new ArrayList<>();

    public GuiGraphicsExtractor(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    public void text(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        String string = text.getString();
        texts.add(string);
        graphics.setFont(font.awt);
        int baseline = y + 7;
        if (dropShadow) {
            graphics.setColor(new Color((color & 0xFF000000) | (color & 0xFCFCFC) >> 2, true));
            graphics.drawString(string, x + 1, baseline + 1);
        }
        graphics.setColor(new Color(color, true));
        graphics.drawString(string, x, baseline);
    }

    /** A texture region stretched over the rectangle; drawn as a flat grey placeholder. */
    public void blit(Identifier texture, int x0, int y0, int x1, int y1, float u0, float u1, float v0, float v1) {
        textures.add(texture);
        fill(x0, y0, x1, y1, 0xFF808080);
    }

    public BufferedImage image() { return image; }

    /** Writes the image as PNG. */
    public void save(Path file) throws IOException {
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        ImageIO.write(image, "png", file.toFile());
    }
}
