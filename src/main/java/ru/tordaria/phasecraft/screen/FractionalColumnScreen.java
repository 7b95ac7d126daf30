/*
 * Draws the fractional column's window: a dark panel, slot frames, a horizontal progress bar in
 * the middle, and two short vertical gauges with solution on the left and trioxide on the right.
 * All values come from the menu on each background pass. Every gauge guards a zero capacity or
 * maximum, and each queues a hover tooltip through the shared tooltip helper. The two side gauges
 * use the same top and size, so they line up.
 */
package ru.tordaria.phasecraft.screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

import ru.tordaria.phasecraft.menu.FractionalColumnMenu;

public class FractionalColumnScreen extends AbstractContainerScreen<FractionalColumnMenu> {
    private static final int BG_COLOR = 0xFF3C3C3C;
    private static final int BORDER_COLOR = 0xFF1E1E1E;
    private static final int SLOT_BEVEL_COLOR = 0xFF8B8B8B;
    private static final int SLOT_FILL_COLOR = 0xFF373737;
    private static final int PROGRESS_COLOR = 0xFFE0A030;
    private static final int SOLUTION_COLOR = 0xFF4A90D9;
    private static final int GAS_COLOR = 0xFFB0B0B0;
    private static final int LABEL_COLOR = 0xFFE0E0E0;

    public FractionalColumnScreen(FractionalColumnMenu menu, Inventory playerInventory, Component title) {
        // The panel is 200 wide and 166 tall. The player-inventory caption is placed at y 74.
        super(menu, playerInventory, title, 200, 166);
        this.inventoryLabelY = 74;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);

        guiGraphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, BG_COLOR);
        guiGraphics.outline(leftPos, topPos, imageWidth, imageHeight, BORDER_COLOR);

        for (Slot slot : menu.slots) {
            // The frame sits one pixel outside the slot so the 16-pixel inner fill lines up with
            // the item area.
            int sx = leftPos + slot.x - 1;
            int sy = topPos + slot.y - 1;
            guiGraphics.fill(sx, sy, sx + 18, sy + 18, SLOT_BEVEL_COLOR);
            guiGraphics.fill(sx + 1, sy + 1, sx + 17, sy + 17, SLOT_FILL_COLOR);
        }

        int barX = leftPos + 61;
        int barY = topPos + 54;
        int barW = 52, barH = 10;
        guiGraphics.fill(barX, barY, barX + barW, barY + barH, BORDER_COLOR);
        int maxProgress = menu.getMaxProgress();
        // On the 52-pixel bar, progress 30 of 80 gives 52*30/80 = 19 pixels, with 19.5 truncated.
        // A zero maximum draws no fill.
        int filled = maxProgress > 0 ? barW * menu.getProgress() / maxProgress : 0;
        if (filled > 0) {
            guiGraphics.fill(barX, barY, barX + filled, barY + barH, PROGRESS_COLOR);
        }
        guiGraphics.text(font, Component.translatable("gui.phasecraft.fractionation"),
                barX, topPos + 20, LABEL_COLOR);
        guiGraphics.text(font, menu.getProgress() + "/" + maxProgress,
                barX, barY + barH + 2, LABEL_COLOR);
        tooltip(guiGraphics, mouseX, mouseY, barX, barY, barW, barH,
                Component.translatable("gui.phasecraft.fractionation")
                        .append(": " + menu.getProgress() + "/" + maxProgress));

        int solutionBarX = leftPos + 18;
        int liquidBarY = topPos + 32;
        // Both side gauges share this 12 by 30 size, so their fill math scales to 30 pixels.
        int narrowW = 12, narrowH = 30;
        guiGraphics.fill(solutionBarX, liquidBarY, solutionBarX + narrowW,
                liquidBarY + narrowH, BORDER_COLOR);
        int solutionCapacity = menu.getSolutionCapacity();
        // Solution 500 of 2000 gives 30*500/2000 = 7 pixels, with 7.5 truncated.
        int solutionFilled = solutionCapacity > 0
                ? narrowH * menu.getSolutionAmount() / solutionCapacity : 0;
        if (solutionFilled > 0) {
            // The fill is anchored at liquidBarY + 30 and rises by the computed height.
            guiGraphics.fill(solutionBarX,
                    liquidBarY + narrowH - solutionFilled,
                    solutionBarX + narrowW, liquidBarY + narrowH,
                    SOLUTION_COLOR);
        }
        // The side captions sit at y 18, two pixels above the progress caption at y 20.
        guiGraphics.text(font, Component.translatable("gui.phasecraft.solution"),
                solutionBarX - 4, topPos + 18, LABEL_COLOR);
        guiGraphics.text(font, menu.getSolutionAmount() + "/" + solutionCapacity,
                solutionBarX - 8, liquidBarY + narrowH + 2, LABEL_COLOR);
        // The solution is named by its ore type's key even at zero amount. copy() yields the
        // MutableComponent needed for append.
        Component solutionName = Component.translatable(menu.getSolutionOreType().translationKey());
        tooltip(guiGraphics, mouseX, mouseY, solutionBarX, liquidBarY, narrowW, narrowH,
                solutionName.copy().append(": " + menu.getSolutionAmount() + "/" + solutionCapacity));

        int gasBarX = leftPos + 150;
        guiGraphics.fill(gasBarX, liquidBarY, gasBarX + narrowW,
                liquidBarY + narrowH, BORDER_COLOR);
        int gasCapacity = menu.getGasCapacity();
        // The gas gauge uses the same 30-pixel scaling, and a zero capacity leaves it empty.
        int gasFilled = gasCapacity > 0 ? narrowH * menu.getGasAmount() / gasCapacity : 0;
        if (gasFilled > 0) {
            guiGraphics.fill(gasBarX,
                    liquidBarY + narrowH - gasFilled,
                    gasBarX + narrowW, liquidBarY + narrowH,
                    GAS_COLOR);
        }
        guiGraphics.text(font, Component.translatable("gui.phasecraft.trioxide"),
                gasBarX - 4, topPos + 18, LABEL_COLOR);
        guiGraphics.text(font, menu.getGasAmount() + "/" + gasCapacity,
                gasBarX - 8, liquidBarY + narrowH + 2, LABEL_COLOR);
        // Unlike the solution gauge, the gas tooltip uses a fixed trioxide label.
        tooltip(guiGraphics, mouseX, mouseY, gasBarX, liquidBarY, narrowW, narrowH,
                Component.translatable("gui.phasecraft.trioxide")
                        .append(": " + menu.getGasAmount() + "/" + gasCapacity));
    }

    private static void tooltip(GuiGraphicsExtractor g, int mouseX, int mouseY, int x, int y, int w, int h, Component label) {
        // The hover range includes x and y but excludes x + w and y + h.
        if (mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h) {
            g.setTooltipForNextFrame(label, mouseX, mouseY);
        }
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // Both captions are drawn in LABEL_COLOR at the inherited positions.
        guiGraphics.text(font, title, titleLabelX, titleLabelY, LABEL_COLOR);
        guiGraphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, LABEL_COLOR);
    }
}
