// Stand-in for Minecraft's GuiGraphicsExtractor.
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

public class GuiGraphicsExtractor {
    public final BufferedImage image;
    private final Graphics2D graphics;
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
        texts.add(text.getString());
        graphics.setFont(font.awt);
        graphics.setColor(new Color(color, true));
        // The drop-shadow flag is ignored; text is drawn once, 7 pixels below y.
        graphics.drawString(text.getString(), x, y + 7);
    }
    // Textures are drawn as flat grey.
    public void blit(Identifier texture, int x0, int y0, int x1, int y1, float u0, float u1, float v0, float v1) {
        textures.add(texture);
        fill(x0, y0, x1, y1, 0xFF808080);
    }
    public void save(Path file) throws IOException {
        Files.createDirectories(file.toAbsolutePath().getParent());
        ImageIO.write(image, "png", file.toFile());
    }
}
