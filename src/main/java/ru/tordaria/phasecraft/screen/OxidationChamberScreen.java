/*
 * Draws the client-side panel for an oxidation chamber menu: a horizontal progress bar between two
 * vertical gas gauges, an input tank on the left and an output tank on the right. Each gauge has a
 * heading, an amount/capacity readout and a hover tooltip. All values are read from the menu each
 * time the background is drawn, so the screen holds no state beyond fixed layout and colours. One
 * shared helper does the hover test for every gauge, and the label override redraws the title and
 * inventory heading in the panel's label colour.
 */
package ru.tordaria.phasecraft.screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import ru.tordaria.phasecraft.menu.OxidationChamberMenu;

public class OxidationChamberScreen extends AbstractContainerScreen<OxidationChamberMenu> {

    /**
     * Colours are packed ARGB with 0xFF in the top byte, so every fill and every label is fully
     * opaque.
     */
    private static final int BG_COLOR = 0xFF3C3C3C;
    private static final int BORDER_COLOR = 0xFF1E1E1E;
    private static final int PROGRESS_COLOR = 0xFFE0A030;
    private static final int INPUT_GAS_COLOR = 0xFFB0B0B0;
    private static final int OUTPUT_GAS_COLOR = 0xFFD98C4A;
    private static final int LABEL_COLOR = 0xFFE0E0E0;

    public OxidationChamberScreen(OxidationChamberMenu menu, Inventory playerInventory, Component title) {
        // The 220-pixel width leaves room for the output tank, which starts at x 170 and is 12
        // pixels wide.
        super(menu, playerInventory, title, 220, 166);
        // Puts the inventory heading 74 pixels below the panel top, under the tank readouts, which
        // are drawn at y 62 (30 + 30 + 2).
        this.inventoryLabelY = 74;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The base background is drawn first so that the panel fill and gauges are painted over
        // it.
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);

        guiGraphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, BG_COLOR);
        guiGraphics.outline(leftPos, topPos, imageWidth, imageHeight, BORDER_COLOR);

        // Progress bar (oxidation)
        int barX = leftPos + 90;
        int barY = topPos + 30;
        int barW = 50;
        int barH = 10;
        // The dark track spans the whole bar, so its empty part stays visible while progress is
        // low.
        guiGraphics.fill(barX, barY, barX + barW, barY + barH, BORDER_COLOR);

        int maxProgress = menu.getMaxProgress();
        // Multiplying before dividing keeps the fraction. For example, progress 30 of 120 gives 50
        // * 30 / 120 = 12 pixels. Truncation means 1 of 120 fills nothing. A max of zero or less
        // yields an empty bar instead of a division by zero.
        int filled = maxProgress > 0 ? barW * menu.getProgress() / maxProgress : 0;
        if (filled > 0) {
            guiGraphics.fill(barX, barY, barX + filled, barY + barH, PROGRESS_COLOR);
        }

        guiGraphics.text(font, Component.translatable("gui.phasecraft.oxidation"),
                barX, topPos + 18, LABEL_COLOR);
        guiGraphics.text(font, menu.getProgress() + "/" + maxProgress,
                barX, barY + barH + 2, LABEL_COLOR);

        // A tooltip is set only while the cursor is over the bar. It shows the translated heading
        // followed by the same readout.
        tooltip(guiGraphics, mouseX, mouseY, barX, barY, barW, barH,
                Component.translatable("gui.phasecraft.oxidation").append(": " + menu.getProgress() + "/" + maxProgress));

        // Input gas tank (left)
        int inputBarX = leftPos + 18;
        int gasBarY = topPos + 30;
        int gasBarW = 12;
        int gasBarH = 30;
        guiGraphics.fill(inputBarX, gasBarY, inputBarX + gasBarW, gasBarY + gasBarH, BORDER_COLOR);

        int inputCapacity = menu.getInputCapacity();
        // This uses the same scaling as the progress bar, but vertically: 400 of 1000 in the
        // 30-pixel tank gives 12.
        int inputFilled = inputCapacity > 0 ? gasBarH * menu.getInputAmount() / inputCapacity : 0;
        if (inputFilled > 0) {
            // The tank fills bottom-up. The top edge is the bottom minus the filled height, so 12
            // pixels covers gasBarY + 18 to gasBarY + 30.
            guiGraphics.fill(inputBarX, gasBarY + gasBarH - inputFilled,
                    inputBarX + gasBarW, gasBarY + gasBarH, INPUT_GAS_COLOR);
        }

        guiGraphics.text(font, Component.translatable("gui.phasecraft.gas"),
                inputBarX - 4, topPos + 18, LABEL_COLOR);
        guiGraphics.text(font, menu.getInputAmount() + "/" + inputCapacity,
                inputBarX - 8, gasBarY + gasBarH + 2, LABEL_COLOR);

        tooltip(guiGraphics, mouseX, mouseY, inputBarX, gasBarY, gasBarW, gasBarH,
                Component.translatable("gui.phasecraft.gas").append(": " + menu.getInputAmount() + "/" + inputCapacity));

        // Output gas tank (right)
        int outputBarX = leftPos + 170;
        // The output tank reuses the input tank's y, width and height, so both gauges line up.
        guiGraphics.fill(outputBarX, gasBarY, outputBarX + gasBarW, gasBarY + gasBarH, BORDER_COLOR);

        int outputCapacity = menu.getOutputCapacity();
        int outputFilled = outputCapacity > 0 ? gasBarH * menu.getOutputAmount() / outputCapacity : 0;
        if (outputFilled > 0) {
            guiGraphics.fill(outputBarX, gasBarY + gasBarH - outputFilled,
                    outputBarX + gasBarW, gasBarY + gasBarH, OUTPUT_GAS_COLOR);
        }

        guiGraphics.text(font, Component.translatable("gui.phasecraft.trioxide"),
                outputBarX - 4, topPos + 18, LABEL_COLOR);
        guiGraphics.text(font, menu.getOutputAmount() + "/" + outputCapacity,
                outputBarX - 8, gasBarY + gasBarH + 2, LABEL_COLOR);

        tooltip(guiGraphics, mouseX, mouseY, outputBarX, gasBarY, gasBarW, gasBarH,
                Component.translatable("gui.phasecraft.trioxide").append(": " + menu.getOutputAmount() + "/" + outputCapacity));
    }

    private static void tooltip(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY,
                                int x, int y, int w, int h, Component label) {
        // The hit test is half-open: the left and top edges count as inside, the right and bottom
        // edges do not. The 50-wide bar at x 90 therefore reacts from 90 through 139.
        if (mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h) {
            guiGraphics.setTooltipForNextFrame(label, mouseX, mouseY);
        }
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // These coordinates are relative to the panel, unlike the background code, which adds
        // leftPos and topPos.
        guiGraphics.text(font, title, titleLabelX, titleLabelY, LABEL_COLOR);
        guiGraphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, LABEL_COLOR);
    }
}
