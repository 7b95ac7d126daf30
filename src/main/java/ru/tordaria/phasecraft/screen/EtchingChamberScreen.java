/*
 * Draws the etching chamber's window: a flat dark panel, a bevelled frame behind each menu slot, a
 * horizontal progress bar, and two vertical gauges with acid on the left and solution on the
 * right. Every number is read from the menu's getters on each background pass, so the screen keeps
 * no state of its own. Each gauge scales amount over capacity into pixels with integer division
 * and stays empty when the capacity is zero. Hovering a gauge hands a tooltip to the graphics
 * object through the local tooltip helper.
 */
package ru.tordaria.phasecraft.screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

import ru.tordaria.phasecraft.menu.EtchingChamberMenu;

public class EtchingChamberScreen extends AbstractContainerScreen<EtchingChamberMenu> {
    /**
     * Colors are ARGB with a top byte of 0xFF, so every fill and caption here is fully opaque.
     */
    private static final int BG_COLOR = 0xFF3C3C3C;
    private static final int BORDER_COLOR = 0xFF1E1E1E;
    private static final int SLOT_BEVEL_COLOR = 0xFF8B8B8B;
    private static final int SLOT_FILL_COLOR = 0xFF373737;
    private static final int PROGRESS_COLOR = 0xFFE0A030;
    private static final int ACID_COLOR = 0xFF9ACD32;
    private static final int SOLUTION_COLOR = 0xFF4A90D9;
    private static final int LABEL_COLOR = 0xFFE0E0E0;

    public EtchingChamberScreen(EtchingChamberMenu menu, Inventory playerInventory, Component title) {
        // The 200 by 190 size is what imageWidth and imageHeight hold when the panel and its
        // outline are drawn below.
        super(menu, playerInventory, title, 200, 190);
        // extractLabels draws the player-inventory caption at inventoryLabelY, so this moves it
        // down to y 98 inside the panel.
        this.inventoryLabelY = 98;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The superclass step runs first so the panel fills that follow paint over whatever it
        // drew.
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);

        guiGraphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, BG_COLOR);
        guiGraphics.outline(leftPos, topPos, imageWidth, imageHeight, BORDER_COLOR);

        for (Slot slot : menu.slots) {
            // The frame starts one pixel up and left of the slot, so the 18-pixel bevel surrounds
            // the 16-pixel item area that the inner fill from +1 to +17 darkens.
            int sx = leftPos + slot.x - 1;
            int sy = topPos + slot.y - 1;
            guiGraphics.fill(sx, sy, sx + 18, sy + 18, SLOT_BEVEL_COLOR);
            guiGraphics.fill(sx + 1, sy + 1, sx + 17, sy + 17, SLOT_FILL_COLOR);
        }

        int barX = leftPos + 63;
        int barY = topPos + 54;
        int barW = 70, barH = 10;
        guiGraphics.fill(barX, barY, barX + barW, barY + barH, BORDER_COLOR);
        int maxProgress = menu.getMaxProgress();
        // Integer division truncates: progress 50 of 200 gives 70*50/200 = 17 pixels. A zero
        // maximum skips the division and leaves only the dark track.
        int filled = maxProgress > 0 ? barW * menu.getProgress() / maxProgress : 0;
        if (filled > 0) {
            guiGraphics.fill(barX, barY, barX + filled, barY + barH, PROGRESS_COLOR);
        }
        guiGraphics.text(font, Component.translatable("gui.phasecraft.etching"),
                barX, topPos + 20, LABEL_COLOR);
        guiGraphics.text(font, menu.getProgress() + "/" + maxProgress,
                barX, barY + barH + 2, LABEL_COLOR);
        tooltip(guiGraphics, mouseX, mouseY, barX, barY, barW, barH,
                Component.translatable("gui.phasecraft.etching")
                        .append(": " + menu.getProgress() + "/" + maxProgress));

        int acidBarX = leftPos + 18;
        int liquidBarY = topPos + 32;
        int liquidBarW = 12, liquidBarH = 50;
        guiGraphics.fill(acidBarX, liquidBarY, acidBarX + liquidBarW,
                liquidBarY + liquidBarH, BORDER_COLOR);
        int acidCapacity = menu.getAcidCapacity();
        // Same scaling on the 50-pixel gauge: 1000 of 4000 gives 50*1000/4000 = 12 pixels.
        int acidFilled = acidCapacity > 0 ? liquidBarH * menu.getAcidAmount() / acidCapacity : 0;
        if (acidFilled > 0) {
            // The fill is anchored at the bottom edge, liquidBarY + 50, and grows upward, so 12
            // pixels covers rows 38 to 50 below liquidBarY.
            guiGraphics.fill(acidBarX,
                    liquidBarY + liquidBarH - acidFilled,
                    acidBarX + liquidBarW, liquidBarY + liquidBarH,
                    ACID_COLOR);
        }
        guiGraphics.text(font, Component.translatable("gui.phasecraft.acid"),
                acidBarX - 4, topPos + 20, LABEL_COLOR);
        guiGraphics.text(font, menu.getAcidAmount() + "/" + acidCapacity,
                acidBarX - 8, liquidBarY + liquidBarH + 2, LABEL_COLOR);
        tooltip(guiGraphics, mouseX, mouseY, acidBarX, liquidBarY, liquidBarW, liquidBarH,
                Component.translatable("gui.phasecraft.acid")
                        .append(": " + menu.getAcidAmount() + "/" + acidCapacity));

        int solutionBarX = leftPos + 150;
        guiGraphics.fill(solutionBarX, liquidBarY, solutionBarX + liquidBarW,
                liquidBarY + liquidBarH, BORDER_COLOR);
        int solutionCapacity = menu.getSolutionCapacity();
        int solutionFilled = solutionCapacity > 0
                ? liquidBarH * menu.getSolutionAmount() / solutionCapacity : 0;
        if (solutionFilled > 0) {
            guiGraphics.fill(solutionBarX,
                    liquidBarY + liquidBarH - solutionFilled,
                    solutionBarX + liquidBarW, liquidBarY + liquidBarH,
                    SOLUTION_COLOR);
        }
        guiGraphics.text(font, Component.translatable("gui.phasecraft.solution"),
                solutionBarX - 4, topPos + 20, LABEL_COLOR);
        guiGraphics.text(font, menu.getSolutionAmount() + "/" + solutionCapacity,
                solutionBarX - 8, liquidBarY + liquidBarH + 2, LABEL_COLOR);
        // The tooltip names the solution by its ore type's translation key. copy() turns the
        // Component into a MutableComponent so the amount can be appended.
        Component solutionName = Component.translatable(menu.getSolutionOreType().translationKey());
        tooltip(guiGraphics, mouseX, mouseY, solutionBarX, liquidBarY, liquidBarW, liquidBarH,
                solutionName.copy().append(": " + menu.getSolutionAmount() + "/" + solutionCapacity));
    }

    /**
     * Left and top edges are inclusive, right and bottom exclusive: for x 18 and width 12, only
     * mouseX 18 to 29 queues the tooltip.
     */
    private static void tooltip(GuiGraphicsExtractor g, int mouseX, int mouseY, int x, int y, int w, int h, Component label) {
        if (mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h) {
            g.setTooltipForNextFrame(label, mouseX, mouseY);
        }
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // Both captions keep the inherited positions but are drawn in LABEL_COLOR so they stay
        // readable on the dark panel.
        guiGraphics.text(font, title, titleLabelX, titleLabelY, LABEL_COLOR);
        guiGraphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, LABEL_COLOR);
    }
}
