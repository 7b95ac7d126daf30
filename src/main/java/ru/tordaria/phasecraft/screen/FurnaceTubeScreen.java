/*
 * Draws the furnace tube's window: a dark panel, bevelled slot frames, and one narrow vertical
 * gauge showing litTime against burnTime from the menu. The gauge, its caption, its numeric
 * readout and its hover tooltip are all rebuilt from the menu's values on each background pass. A
 * zero burnTime leaves the gauge empty.
 */
package ru.tordaria.phasecraft.screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

import ru.tordaria.phasecraft.menu.FurnaceTubeMenu;

public class FurnaceTubeScreen extends AbstractContainerScreen<FurnaceTubeMenu> {
    private static final int BG_COLOR = 0xFF3C3C3C;
    private static final int BORDER_COLOR = 0xFF1E1E1E;
    private static final int SLOT_BEVEL_COLOR = 0xFF8B8B8B;
    private static final int SLOT_FILL_COLOR = 0xFF373737;
    private static final int FLAME_COLOR = 0xFFFF8020;
    private static final int LABEL_COLOR = 0xFFE0E0E0;

    public FurnaceTubeScreen(FurnaceTubeMenu menu, Inventory playerInventory, Component title) {
        // The panel is 176 by 166. The player-inventory caption sits at y 74.
        super(menu, playerInventory, title, 176, 166);
        this.inventoryLabelY = 74;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);

        guiGraphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, BG_COLOR);
        guiGraphics.outline(leftPos, topPos, imageWidth, imageHeight, BORDER_COLOR);

        for (Slot slot : menu.slots) {
            // The one-pixel offset lets the 18-pixel bevel surround the 16-pixel item area.
            int sx = leftPos + slot.x - 1;
            int sy = topPos + slot.y - 1;
            guiGraphics.fill(sx, sy, sx + 18, sy + 18, SLOT_BEVEL_COLOR);
            guiGraphics.fill(sx + 1, sy + 1, sx + 17, sy + 17, SLOT_FILL_COLOR);
        }

        int barX = leftPos + 51;
        int barY = topPos + 30;
        int barW = 8, barH = 30;
        guiGraphics.fill(barX, barY, barX + barW, barY + barH, BORDER_COLOR);
        int burnTime = menu.getBurnTime();
        // On the 30-pixel scale, 100 of 400 gives 30*100/400 = 7 pixels, with 7.5 truncated. A
        // zero burnTime skips the division.
        int filled = burnTime > 0 ? barH * menu.getLitTime() / burnTime : 0;
        if (filled > 0) {
            // The flame fill rises from the bottom edge at barY + 30 by the filled height.
            guiGraphics.fill(barX, barY + barH - filled, barX + barW, barY + barH, FLAME_COLOR);
        }
        // The caption and the readout are shifted 5 pixels left of the 8-pixel-wide gauge.
        guiGraphics.text(font, Component.translatable("gui.phasecraft.fuel"),
                barX - 5, topPos + 20, LABEL_COLOR);
        guiGraphics.text(font, menu.getLitTime() + "/" + burnTime,
                barX - 5, barY + barH + 2, LABEL_COLOR);
        tooltip(guiGraphics, mouseX, mouseY, barX, barY, barW, barH,
                Component.translatable("gui.phasecraft.fuel")
                        .append(": " + menu.getLitTime() + "/" + burnTime));
    }

    private static void tooltip(GuiGraphicsExtractor g, int mouseX, int mouseY, int x, int y, int w, int h, Component label) {
        // The hit area is inclusive at the left and top and exclusive at the right and bottom,
        // matching the gauge.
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
