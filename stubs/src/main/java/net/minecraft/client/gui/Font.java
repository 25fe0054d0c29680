package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

/**
 * Stand-in for the game's font: a system sans-serif font, 8 GUI units high.
 */
public class Font {
    final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private FontMetrics metrics;

    public int width(Component text) {
        if (metrics == null) {
            metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(awtFont);
        }
        return metrics.stringWidth(text.getString());
    }
}
