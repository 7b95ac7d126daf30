/*
 * Draws the cooler screen with plain colored fills instead of a texture. Each frame it paints the
 * panel and a beveled square behind every menu slot. It then draws the gas and liquid tanks from
 * levels read through CoolerMenu, each with a label and an amount/capacity line. It also sets a
 * hover tooltip for whichever tank is under the mouse.
 */
package ru.tordaria.phasecraft.screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

import ru.tordaria.phasecraft.menu.CoolerMenu;

/**
 * Cooler machine screen. Draws the background, the slot backgrounds, and the gas and liquid buffer
 * levels as vertical fills, plus tooltips.
 */
public class CoolerScreen extends AbstractContainerScreen<CoolerMenu> {

    private static final int BG_COLOR = 0xFF3C3C3C;
    private static final int BORDER_COLOR = 0xFF1E1E1E;
    private static final int SLOT_BEVEL_COLOR = 0xFF8B8B8B;
    private static final int SLOT_FILL_COLOR = 0xFF373737;
    private static final int GAS_COLOR = 0xFFB0B0B0;
    private static final int LIQUID_COLOR = 0xFFE8D228;
    private static final int LABEL_COLOR = 0xFFE0E0E0;

    public CoolerScreen(CoolerMenu menu, Inventory playerInventory, Component title) {
        // The panel is 195 by 155 pixels, shorter than the usual 166, to match the inventory that
        // CoolerMenu places at y 73.
        super(menu, playerInventory, title, 195, 155);
        // 155 minus 92 puts the inventory label at y 63, ten pixels above the inventory slots.
        this.inventoryLabelY = this.imageHeight - 92;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);

        guiGraphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, BG_COLOR);
        guiGraphics.outline(leftPos, topPos, imageWidth, imageHeight, BORDER_COLOR);

        // menu.slots holds only the player inventory slots that CoolerMenu adds. Each slot's 16 px
        // item area gets an 18 px bevel square starting one pixel up and left, with a 16 px inner
        // fill.
        for (Slot slot : menu.slots) {
            int sx = leftPos + slot.x - 1;
            int sy = topPos + slot.y - 1;
            guiGraphics.fill(sx, sy, sx + 18, sy + 18, SLOT_BEVEL_COLOR);
            guiGraphics.fill(sx + 1, sy + 1, sx + 17, sy + 17, SLOT_FILL_COLOR);
        }

        // Gas buffer, left tank.
        int gasBarX = leftPos + 60;
        int barY = topPos + 20;
        int barW = 14;
        int barH = 28;
        guiGraphics.fill(gasBarX, barY, gasBarX + barW, barY + barH, BORDER_COLOR);
        int gasCapacity = menu.getGasCapacity();
        // Height scales with the amount: 250 of 1000 in a 28 px bar gives 7 px. A capacity of zero
        // or less leaves the bar empty.
        int gasFilled = gasCapacity > 0 ? barH * menu.getGasAmount() / gasCapacity : 0;
        if (gasFilled > 0) {
            // The fill rises from the bottom edge: 7 px spans barY+21 to barY+28.
            guiGraphics.fill(gasBarX, barY + barH - gasFilled, gasBarX + barW, barY + barH, GAS_COLOR);
        }
        guiGraphics.text(font, Component.translatable("gui.phasecraft.gas"), gasBarX - 10, topPos + 8, LABEL_COLOR);
        guiGraphics.text(font, menu.getGasAmount() + "/" + gasCapacity, gasBarX - 6, barY + barH + 2, LABEL_COLOR);
        tooltip(guiGraphics, mouseX, mouseY, gasBarX, barY, barW, barH,
                Component.translatable("gui.phasecraft.gas").append(": " + menu.getGasAmount() + "/" + gasCapacity));

        // Liquid sulfur buffer, right tank.
        int liquidBarX = leftPos + 135;
        // The liquid tank reuses barY, barW and barH from the gas tank, so both tanks match in
        // size and height.
        guiGraphics.fill(liquidBarX, barY, liquidBarX + barW, barY + barH, BORDER_COLOR);
        int liquidCapacity = menu.getLiquidCapacity();
        // The same proportional rule applies; a full tank gives exactly 28 px.
        int liquidFilled = liquidCapacity > 0 ? barH * menu.getLiquidAmount() / liquidCapacity : 0;
        if (liquidFilled > 0) {
            guiGraphics.fill(liquidBarX, barY + barH - liquidFilled, liquidBarX + barW, barY + barH, LIQUID_COLOR);
        }
        guiGraphics.text(font, Component.translatable("gui.phasecraft.liquid_sulfur"), liquidBarX - 10, topPos + 8, LABEL_COLOR);
        guiGraphics.text(font, menu.getLiquidAmount() + "/" + liquidCapacity, liquidBarX - 6, barY + barH + 2, LABEL_COLOR);
        tooltip(guiGraphics, mouseX, mouseY, liquidBarX, barY, barW, barH,
                Component.translatable("gui.phasecraft.liquid_sulfur").append(": " + menu.getLiquidAmount() + "/" + liquidCapacity));
    }

    private static void tooltip(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY,
                                int x, int y, int w, int h, Component label) {
        // Half-open bounds: a 14 px bar at x 60 responds to mouse x 60 through 73 only. The
        // tooltip applies on the next frame.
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
