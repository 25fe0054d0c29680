package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Stand-in for the game's GUI renderer: draws in GUI units into an image at twice the GUI size.
 * Sprites come from assets/namespace/textures/gui/sprites/path.png on the classpath.
 */
public class GuiGraphicsExtractor {
    private static final int SCALE = 2;
    private static final Map<Identifier, BufferedImage> SPRITES = new HashMap<>();

    private final BufferedImage image;
    private final Graphics2D graphics;

    public GuiGraphicsExtractor(int guiWidth, int guiHeight) {
        this.image = new BufferedImage(guiWidth * SCALE, guiHeight * SCALE, BufferedImage.TYPE_INT_ARGB);
        this.graphics = image.createGraphics();
        graphics.scale(SCALE, SCALE);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public BufferedImage image() {
        return image;
    }

    public int guiWidth() {
        return image.getWidth() / SCALE;
    }

    public int guiHeight() {
        return image.getHeight() / SCALE;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int topColor, int bottomColor) {
        graphics.setPaint(new GradientPaint(0, y1, new Color(topColor, true), 0, y2, new Color(bottomColor, true)));
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void outline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        graphics.setFont(font.awtFont);
        int baseline = y + 7;
        if (shadow) {
            graphics.setColor(new Color((color & 0xFCFCFC) >> 2 | (color & 0xFF000000), true));
            graphics.drawString(text.getString(), x + 1, baseline + 1);
        }
        graphics.setColor(new Color(color, true));
        graphics.drawString(text.getString(), x, baseline);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color, true);
    }

    /**
     * The pipeline is ignored and the whole PNG is stretched to the box, while the game draws from
     * its sprite atlas and applies a sprite's stretch, tile or nine-slice scaling.
     */
    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        BufferedImage texture = sprite(sprite);
        blit(texture, 0, 0, texture.getWidth(), texture.getHeight(), x, y, width, height, 0xFFFFFFFF);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int textureWidth, int textureHeight, int u,
            int v, int x, int y, int width, int height) {
        blitSprite(pipeline, sprite, textureWidth, textureHeight, u, v, x, y, width, height, 0xFFFFFFFF);
    }

    /**
     * Draws the (u, v, width, height) part of the sprite, taken as textureWidth x textureHeight,
     * multiplied by the ARGB colour.
     */
    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int textureWidth, int textureHeight, int u,
            int v, int x, int y, int width, int height, int color) {
        BufferedImage texture = sprite(sprite);
        double scaleX = (double) texture.getWidth() / textureWidth;
        double scaleY = (double) texture.getHeight() / textureHeight;
        blit(texture, u * scaleX, v * scaleY, width * scaleX, height * scaleY, x, y, width, height, color);
    }

    private void blit(BufferedImage texture, double u, double v, double regionWidth, double regionHeight, int x,
            int y, int width, int height, int color) {
        // Drawing goes straight into an in-memory ARGB image at twice the GUI size, not to a game
        // window.
        BufferedImage tinted = new BufferedImage(width * SCALE, height * SCALE, BufferedImage.TYPE_INT_ARGB);
        for (int py = 0; py < tinted.getHeight(); py++) {
            for (int px = 0; px < tinted.getWidth(); px++) {
                int texel = texture.getRGB(
                        Math.min(texture.getWidth() - 1, (int) (u + (px + 0.5D) * regionWidth / tinted.getWidth())),
                        Math.min(texture.getHeight() - 1, (int) (v + (py + 0.5D) * regionHeight / tinted.getHeight())));
                int argb = 0;
                for (int shift = 0; shift < 32; shift += 8) {
                    argb |= ((texel >>> shift & 0xFF) * (color >>> shift & 0xFF) / 255) << shift;
                }
                tinted.setRGB(px, py, argb);
            }
        }
        graphics.drawImage(tinted, x, y, width, height, null);
    }

    /**
     * A sprite with no PNG on the classpath throws here, where the game's atlas gives its
     * missing-texture sprite; each loaded image stays cached for the life of the process.
     */
    private static BufferedImage sprite(Identifier sprite) {
        return SPRITES.computeIfAbsent(sprite, id -> {
            String resource = "/assets/" + id.namespace() + "/textures/gui/sprites/" + id.path() + ".png";
            try (InputStream stream = GuiGraphicsExtractor.class.getResourceAsStream(resource)) {
                if (stream == null) {
                    throw new IllegalStateException("Missing sprite " + resource);
                }
                return ImageIO.read(stream);
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        });
    }
}
