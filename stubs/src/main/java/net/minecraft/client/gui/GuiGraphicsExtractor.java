// Stand-in for Minecraft's GuiGraphicsExtractor: paints fills, outlines and text into an image, tooltip last.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

public class GuiGraphicsExtractor {
    private final BufferedImage image;
    private final Graphics2D graphics;
    private final List<String> texts = new ArrayList<>();
    private int offsetX;
    private int offsetY;
    @Nullable
    private Component tooltip;
    private int tooltipX;
    private int tooltipY;

    public GuiGraphicsExtractor(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
    }

    public BufferedImage image() {
        return image;
    }

    /** Every string drawn, in order, so a frame's text can be read back. */
    public List<String> texts() {
        return texts;
    }

    @Nullable
    public Component tooltip() {
        return tooltip;
    }

    /** Moves what is drawn next, as the pose stack does. */
    public void translate(int dx, int dy) {
        offsetX += dx;
        offsetY += dy;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2) + offsetX, Math.min(y1, y2) + offsetY, Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void outline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public void text(Font font, Component text, int x, int y, int color) {
        text(font, text.getString(), x, y, color);
    }

    public void text(Font font, String text, int x, int y, int color) {
        texts.add(text);
        font.draw(graphics, text, x + offsetX, y + offsetY, color);
    }

    public void setTooltipForNextFrame(Component text, int x, int y) {
        tooltip = text;
        tooltipX = x;
        tooltipY = y;
    }

    /** Draws the tooltip set for this frame, if any, above everything else. */
    public void drawTooltip(Font font) {
        if (tooltip == null) return;
        int width = font.width(graphics, tooltip.getString()) + 6;
        fill(tooltipX + 8, tooltipY - 12, tooltipX + 8 + width, tooltipY, 0xF0100010);
        text(font, tooltip, tooltipX + 11, tooltipY - 11, 0xFFFFFFFF);
    }
}
