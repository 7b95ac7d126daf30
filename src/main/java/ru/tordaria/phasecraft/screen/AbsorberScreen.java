/*
 * Draws the absorber screen with plain colored fills instead of a texture. Each frame it reads
 * progress and tank levels from the synced AbsorberMenu. It draws a horizontal progress bar
 * between a gas tank on the left and an acid tank on the right, each with a label and an
 * amount/capacity line. It also sets a hover tooltip for whichever gauge is under the mouse.
 */
package ru.tordaria.phasecraft.screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import ru.tordaria.phasecraft.menu.AbsorberMenu;

/**
 * Absorber machine screen. Draws the background, the absorption progress bar, and the input gas and
 * output acid tank levels as vertical fills, plus tooltips.
 */
public class AbsorberScreen extends AbstractContainerScreen<AbsorberMenu> {

    private static final int BG_COLOR = 0xFF3C3C3C;
    private static final int BORDER_COLOR = 0xFF1E1E1E;
    private static final int PROGRESS_COLOR = 0xFFE0A030;
    private static final int GAS_COLOR = 0xFFD98C4A;
    private static final int ACID_COLOR = 0xFF9ACD32;
    private static final int LABEL_COLOR = 0xFFE0E0E0;

    public AbsorberScreen(AbsorberMenu menu, Inventory playerInventory, Component title) {
        // The panel is 220 by 166 pixels, wider than the vanilla 176 so the three gauges fit side
        // by side.
        super(menu, playerInventory, title, 220, 166);
        // 166 minus 92 puts the inventory label at y 74, ten pixels above the inventory slots that
        // AbsorberMenu places at y 84.
        this.inventoryLabelY = this.imageHeight - 92;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The base background is drawn first, so the panel fills below paint over it.
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);

        guiGraphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, BG_COLOR);
        guiGraphics.outline(leftPos, topPos, imageWidth, imageHeight, BORDER_COLOR);

        // Absorption progress bar.
        int barX = leftPos + 90;
        int barY = topPos + 30;
        int barW = 50;
        int barH = 10;
        guiGraphics.fill(barX, barY, barX + barW, barY + barH, BORDER_COLOR);
        int maxProgress = menu.getMaxProgress();
        // Width scales linearly with progress, and integer division rounds down: progress 40 of
        // 200 gives 50*40/200 = 10 px. A maximum of zero or less yields no fill instead of a
        // division by zero.
        int filled = maxProgress > 0 ? barW * menu.getProgress() / maxProgress : 0;
        // A zero width is skipped rather than drawn as an empty fill.
        if (filled > 0) {
            guiGraphics.fill(barX, barY, barX + filled, barY + barH, PROGRESS_COLOR);
        }
        guiGraphics.text(font, Component.translatable("gui.phasecraft.absorption"), barX, topPos + 18, LABEL_COLOR);
        guiGraphics.text(font, menu.getProgress() + "/" + maxProgress, barX, barY + barH + 2, LABEL_COLOR);
        // The tooltip repeats the label with the same progress/maximum text shown below the bar.
        tooltip(guiGraphics, mouseX, mouseY, barX, barY, barW, barH,
                Component.translatable("gui.phasecraft.absorption").append(": " + menu.getProgress() + "/" + maxProgress));

        // Input (Trioxide gas) tank, left column.
        int gasBarX = leftPos + 18;
        int tankY = topPos + 30;
        int tankW = 12;
        int tankH = 30;
        guiGraphics.fill(gasBarX, tankY, gasBarX + tankW, tankY + tankH, BORDER_COLOR);
        int gasCapacity = menu.getGasCapacity();
        // Height scales with the amount: 500 of 1000 in a 30 px tank gives 15 px. A capacity of
        // zero or less leaves the tank empty.
        int gasFilled = gasCapacity > 0 ? tankH * menu.getGasAmount() / gasCapacity : 0;
        if (gasFilled > 0) {
            // The fill grows upward from the tank's bottom edge, so 15 px covers tankY+15 to
            // tankY+30.
            guiGraphics.fill(gasBarX, tankY + tankH - gasFilled, gasBarX + tankW, tankY + tankH, GAS_COLOR);
        }
        guiGraphics.text(font, Component.translatable("gui.phasecraft.trioxide"), gasBarX - 4, topPos + 18, LABEL_COLOR);
        guiGraphics.text(font, menu.getGasAmount() + "/" + gasCapacity, gasBarX - 8, tankY + tankH + 2, LABEL_COLOR);
        tooltip(guiGraphics, mouseX, mouseY, gasBarX, tankY, tankW, tankH,
                Component.translatable("gui.phasecraft.trioxide").append(": " + menu.getGasAmount() + "/" + gasCapacity));

        // Output (acid) tank, right column.
        int acidBarX = leftPos + 170;
        // The acid tank reuses tankY, tankW and tankH from the gas tank, so both columns stay
        // aligned and the same size.
        guiGraphics.fill(acidBarX, tankY, acidBarX + tankW, tankY + tankH, BORDER_COLOR);
        int acidCapacity = menu.getAcidCapacity();
        int acidFilled = acidCapacity > 0 ? tankH * menu.getAcidAmount() / acidCapacity : 0;
        if (acidFilled > 0) {
            guiGraphics.fill(acidBarX, tankY + tankH - acidFilled, acidBarX + tankW, tankY + tankH, ACID_COLOR);
        }
        guiGraphics.text(font, Component.translatable("gui.phasecraft.acid"), acidBarX - 4, topPos + 18, LABEL_COLOR);
        guiGraphics.text(font, menu.getAcidAmount() + "/" + acidCapacity, acidBarX - 8, tankY + tankH + 2, LABEL_COLOR);
        tooltip(guiGraphics, mouseX, mouseY, acidBarX, tankY, tankW, tankH,
                Component.translatable("gui.phasecraft.acid").append(": " + menu.getAcidAmount() + "/" + acidCapacity));
    }

    private static void tooltip(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY,
                                int x, int y, int w, int h, Component label) {
        // The hit test is half-open: a bar at x 90 with width 50 covers mouse x 90 through 139.
        // The tooltip applies only on the next frame.
        if (mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h) {
            guiGraphics.setTooltipForNextFrame(label, mouseX, mouseY);
        }
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // Both texts use LABEL_COLOR, so they stay readable on the dark panel fill.
        guiGraphics.text(font, title, titleLabelX, titleLabelY, LABEL_COLOR);
        guiGraphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, LABEL_COLOR);
    }
}
