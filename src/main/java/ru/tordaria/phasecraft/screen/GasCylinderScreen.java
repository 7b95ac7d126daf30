/*
 * Draws a gas cylinder's window with no slot frames: a dark panel, a caption naming the gas, and
 * one vertical gauge in the middle. The amount, capacity and gas index come from the menu on each
 * background pass. The name is looked up through KnownGases only when the amount is above zero,
 * and the same name is reused for the hover tooltip.
 */
package ru.tordaria.phasecraft.screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import ru.tordaria.phasecraft.block.KnownGases;
import ru.tordaria.phasecraft.menu.GasCylinderMenu;

public class GasCylinderScreen extends AbstractContainerScreen<GasCylinderMenu> {
    private static final int BG_COLOR = 0xFF3C3C3C;
    private static final int BORDER_COLOR = 0xFF1E1E1E;
    private static final int GAS_COLOR = 0xFFB0B0B0;
    private static final int LABEL_COLOR = 0xFFE0E0E0;

    public GasCylinderScreen(GasCylinderMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title, 176, 166);
        this.inventoryLabelY = 74;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);

        guiGraphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, BG_COLOR);
        guiGraphics.outline(leftPos, topPos, imageWidth, imageHeight, BORDER_COLOR);

        // The 12-pixel gauge at x 82 is centred in the 176-wide panel, since 82 + 6 = 88.
        int barX = leftPos + 82;
        int barY = topPos + 20;
        int barW = 12;
        int barH = 44;

        guiGraphics.fill(barX, barY, barX + barW, barY + barH, BORDER_COLOR);

        int capacity = menu.getCapacity();
        int amount = menu.getAmount();
        // On the 44-pixel gauge, 300 of 1000 gives 44*300/1000 = 13 pixels, with 13.2 truncated.
        // Zero capacity gives 0.
        int filled = capacity > 0 ? barH * amount / capacity : 0;
        if (filled > 0) {
            guiGraphics.fill(barX, barY + barH - filled, barX + barW, barY + barH, GAS_COLOR);
        }

        // An empty cylinder shows the empty_tank text and ignores the gas index. copy() below
        // gives a MutableComponent to append to.
        Component gasName = amount > 0
                ? Component.translatable(KnownGases.translationKeyFor(menu.getGasIndex()))
                : Component.translatable("gui.phasecraft.empty_tank");
        // The gas name is drawn as a caption at the top left and is also the start of the tooltip.
        guiGraphics.text(font, gasName, leftPos + 8, topPos + 20, LABEL_COLOR);
        guiGraphics.text(font, amount + "/" + capacity, barX - 8, barY + barH + 2, LABEL_COLOR);
        tooltip(guiGraphics, mouseX, mouseY, barX, barY, barW, barH,
                gasName.copy().append(": " + amount + "/" + capacity));
    }

    private static void tooltip(GuiGraphicsExtractor g, int mouseX, int mouseY, int x, int y, int w, int h, Component label) {
        // The tooltip is queued only while the cursor is inside the gauge, with the right and
        // bottom edges excluded.
        if (mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h) {
            g.setTooltipForNextFrame(label, mouseX, mouseY);
        }
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        guiGraphics.text(font, title, titleLabelX, titleLabelY, LABEL_COLOR);
        guiGraphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, LABEL_COLOR);
    }
}
