/*
 * Draws the client-side panel for a stone retort menu: a plain background behind each menu slot, a
 * horizontal heating progress bar and one vertical gas gauge. Each gauge has a heading, an
 * amount/capacity readout and a hover tooltip. Gauge values come from the menu each time the
 * background is drawn, and the screen holds only fixed layout and colours. Scaling, bottom-up tank
 * filling and the half-open hover test work the same way as in the oxidation chamber screen.
 */
package ru.tordaria.phasecraft.screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

import ru.tordaria.phasecraft.menu.StoneRetortMenu;

public class StoneRetortScreen extends AbstractContainerScreen<StoneRetortMenu> {

    private static final int BG_COLOR = 0xFF3C3C3C;
    private static final int BORDER_COLOR = 0xFF1E1E1E;
    private static final int SLOT_BEVEL_COLOR = 0xFF8B8B8B;
    private static final int SLOT_FILL_COLOR = 0xFF373737;
    private static final int PROGRESS_COLOR = 0xFFE0A030;
    private static final int GAS_COLOR = 0xFFB0B0B0;
    private static final int LABEL_COLOR = 0xFFE0E0E0;

    public StoneRetortScreen(StoneRetortMenu menu, Inventory playerInventory, Component title) {
        // The panel is 190 tall so the inventory heading at y 98 clears the gas readout, which is
        // drawn at y 88 (32 + 54 + 2).
        super(menu, playerInventory, title, 176, 190);
        this.inventoryLabelY = 98;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);

        // Main panel
        guiGraphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, BG_COLOR);
        guiGraphics.outline(leftPos, topPos, imageWidth, imageHeight, BORDER_COLOR);

        // Slot backgrounds
        for (Slot slot : menu.slots) {
            // Each slot gets an 18-pixel square starting one pixel up and left of its origin. A
            // 16-pixel inner fill then starts at the origin, leaving a one-pixel lighter bevel
            // around it.
            int sx = leftPos + slot.x - 1;
            int sy = topPos + slot.y - 1;
            guiGraphics.fill(sx, sy, sx + 18, sy + 18, SLOT_BEVEL_COLOR);
            guiGraphics.fill(sx + 1, sy + 1, sx + 17, sy + 17, SLOT_FILL_COLOR);
        }

        // Progress bar
        int barX = leftPos + 85;
        int barY = topPos + 54;
        int barW = 70;
        int barH = 10;

        guiGraphics.fill(barX, barY, barX + barW, barY + barH, BORDER_COLOR);

        int maxProgress = menu.getMaxProgress();
        // For example, progress 45 of 90 gives 70 * 45 / 90 = 35 pixels. A max of zero or less
        // leaves the bar empty.
        int filled = maxProgress > 0 ? barW * menu.getProgress() / maxProgress : 0;
        if (filled > 0) {
            guiGraphics.fill(barX, barY, barX + filled, barY + barH, PROGRESS_COLOR);
        }

        guiGraphics.text(font, Component.translatable("gui.phasecraft.heating"),
                barX, topPos + 20, LABEL_COLOR);
        guiGraphics.text(font, menu.getProgress() + "/" + maxProgress,
                barX, barY + barH + 2, LABEL_COLOR);

        tooltip(guiGraphics, mouseX, mouseY, barX, barY, barW, barH,
                Component.translatable("gui.phasecraft.heating").append(": " + menu.getProgress() + "/" + maxProgress));

        // Gas tank
        int gasBarX = leftPos + 18;
        int gasBarY = topPos + 32;
        int gasBarW = 12;
        // In this taller tank, 250 of 1000 gives 54 * 250 / 1000 = 13 pixels, truncated from 13.5.
        int gasBarH = 54;

        guiGraphics.fill(gasBarX, gasBarY, gasBarX + gasBarW, gasBarY + gasBarH, BORDER_COLOR);

        int gasCapacity = menu.getGasCapacity();
        int gasFilled = gasCapacity > 0 ? gasBarH * menu.getGasAmount() / gasCapacity : 0;
        if (gasFilled > 0) {
            // The fill grows upward from the tank bottom, so its top edge is gasBarY + 54 minus
            // the filled height.
            guiGraphics.fill(gasBarX, gasBarY + gasBarH - gasFilled,
                    gasBarX + gasBarW, gasBarY + gasBarH, GAS_COLOR);
        }

        guiGraphics.text(font, Component.translatable("gui.phasecraft.gas"),
                gasBarX - 4, topPos + 20, LABEL_COLOR);
        guiGraphics.text(font, menu.getGasAmount() + "/" + gasCapacity,
                gasBarX - 8, gasBarY + gasBarH + 2, LABEL_COLOR);

        tooltip(guiGraphics, mouseX, mouseY, gasBarX, gasBarY, gasBarW, gasBarH,
                Component.translatable("gui.phasecraft.gas").append(": " + menu.getGasAmount() + "/" + gasCapacity));
    }

    private static void tooltip(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY,
                                int x, int y, int w, int h, Component label) {
        // Only the right and bottom edges are excluded, so the 12-wide tank at x 18 reacts from 18
        // through 29.
        if (mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h) {
            guiGraphics.setTooltipForNextFrame(label, mouseX, mouseY);
        }
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // The title and inventory heading use panel-relative positions and are drawn in the light
        // label colour to stand out on the dark fill.
        guiGraphics.text(font, title, titleLabelX, titleLabelY, LABEL_COLOR);
        guiGraphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, LABEL_COLOR);
    }
}
