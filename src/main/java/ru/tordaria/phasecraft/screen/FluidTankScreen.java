/*
 * Draws a tank window: a dark panel, a bevelled frame under each menu slot, fill and drain
 * captions, and one vertical gauge on the left for the stored fluid. Amount, capacity and fluid
 * index are read from the menu on every background pass. The tooltip names the fluid through
 * KnownFluids only while the amount is above zero.
 */
package ru.tordaria.phasecraft.screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

import ru.tordaria.phasecraft.block.KnownFluids;
import ru.tordaria.phasecraft.menu.FluidTankMenu;

public class FluidTankScreen extends AbstractContainerScreen<FluidTankMenu> {
    private static final int BG_COLOR = 0xFF3C3C3C;
    private static final int BORDER_COLOR = 0xFF1E1E1E;
    private static final int SLOT_BEVEL_COLOR = 0xFF8B8B8B;
    private static final int SLOT_FILL_COLOR = 0xFF373737;
    private static final int FLUID_COLOR = 0xFF4A90D9;
    private static final int LABEL_COLOR = 0xFFE0E0E0;

    public FluidTankScreen(FluidTankMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title, 176, 166);
        // extractLabels reads this value to place the player-inventory caption at y 74.
        this.inventoryLabelY = 74;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);

        guiGraphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, BG_COLOR);
        guiGraphics.outline(leftPos, topPos, imageWidth, imageHeight, BORDER_COLOR);

        for (Slot slot : menu.slots) {
            // The one-pixel offset puts an 18-pixel frame around the slot's 16-pixel item area.
            int sx = leftPos + slot.x - 1;
            int sy = topPos + slot.y - 1;
            guiGraphics.fill(sx, sy, sx + 18, sy + 18, SLOT_BEVEL_COLOR);
            guiGraphics.fill(sx + 1, sy + 1, sx + 17, sy + 17, SLOT_FILL_COLOR);
        }

        guiGraphics.text(font, Component.translatable("gui.phasecraft.fill"), leftPos + 62, topPos + 20, LABEL_COLOR);
        guiGraphics.text(font, Component.translatable("gui.phasecraft.drain"), leftPos + 98, topPos + 20, LABEL_COLOR);

        int barX = leftPos + 18;
        int barY = topPos + 20;
        int barW = 12;
        int barH = 44;

        guiGraphics.fill(barX, barY, barX + barW, barY + barH, BORDER_COLOR);

        int capacity = menu.getCapacity();
        int amount = menu.getAmount();
        // On the 44-pixel gauge, 250 of 1000 gives 44*250/1000 = 11 pixels. Zero capacity yields 0
        // instead of dividing.
        int filled = capacity > 0 ? barH * amount / capacity : 0;
        if (filled > 0) {
            // The fill grows upward from the bottom edge at barY + 44 by the filled height.
            guiGraphics.fill(barX, barY + barH - filled, barX + barW, barY + barH, FLUID_COLOR);
        }

        guiGraphics.text(font, amount + "/" + capacity, barX - 8, barY + barH + 2, LABEL_COLOR);

        // At zero amount the empty_tank text is shown and the fluid index is not looked up. copy()
        // below gives a MutableComponent that the amount can be appended to.
        Component fluidName = amount > 0
                ? Component.translatable(KnownFluids.translationKeyFor(menu.getFluidIndex()))
                : Component.translatable("gui.phasecraft.empty_tank");
        tooltip(guiGraphics, mouseX, mouseY, barX, barY, barW, barH,
                fluidName.copy().append(": " + amount + "/" + capacity));
    }

    /**
     * The hit area is the gauge rectangle: the left and top edges count, the right and bottom
     * edges do not.
     */
    private static void tooltip(GuiGraphicsExtractor g, int mouseX, int mouseY, int x, int y, int w, int h, Component label) {
        if (mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h) {
            g.setTooltipForNextFrame(label, mouseX, mouseY);
        }
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // Both captions are redrawn in LABEL_COLOR at the inherited positions.
        guiGraphics.text(font, title, titleLabelX, titleLabelY, LABEL_COLOR);
        guiGraphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, LABEL_COLOR);
    }
}
