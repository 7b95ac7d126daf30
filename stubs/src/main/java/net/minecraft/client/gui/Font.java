// Stand-in for Minecraft's Font: draws text with a small Java2D font.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;

public class Font {
    public static final Font DEFAULT = new Font();
    /**
     * Text uses an 8-point AWT sans-serif face rather than Minecraft's bitmap glyphs, so widths
     * differ.
     */
    private final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);

    void draw(Graphics2D graphics, String text, int x, int y, int color) {
        graphics.setFont(awtFont);
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, y + 7);
    }

    public int width(Graphics2D graphics, String text) {
        return graphics.getFontMetrics(awtFont).stringWidth(text);
    }
}
