// Stand-in for Minecraft's AbstractContainerScreen: a centred panel for a menu, its slots, labels and tooltip.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> {
    protected final T menu;
    protected final Component title;
    protected final Component playerInventoryTitle;
    protected final Font font = Font.DEFAULT;
    protected int imageWidth;
    protected int imageHeight;
    protected int leftPos;
    protected int topPos;
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int inventoryLabelX = 8;
    protected int inventoryLabelY;

    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title, int imageWidth, int imageHeight) {
        this.menu = menu;
        this.title = title;
        this.playerInventoryTitle = playerInventory.getDisplayName();
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.inventoryLabelY = imageHeight - 94;
    }

    public int getGuiLeft() {
        return leftPos;
    }

    public int getGuiTop() {
        return topPos;
    }

    /** Centres the panel in a window of this size. */
    public void init(int width, int height) {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    /** One frame: background, slot contents as a mark and a count, labels at the panel's corner, tooltip last. */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractBackground(graphics, mouseX, mouseY, partialTick);
        for (Slot slot : menu.slots) {
            if (!slot.hasItem()) continue;
            int x = leftPos + slot.x;
            int y = topPos + slot.y;
            // Paints a square coloured from a hash of the item's toString in place of the item
            // icon. The count is drawn even when it is 1, which Minecraft's slot rendering leaves
            // out.
            graphics.fill(x + 2, y + 2, x + 14, y + 14, 0xFF000000 | slot.getItem().getItem().toString().hashCode() & 0xFFFFFF);
            graphics.text(font, String.valueOf(slot.getItem().getCount()), x + 9, y + 8, 0xFFFFFFFF);
        }
        graphics.translate(leftPos, topPos);
        extractLabels(graphics, mouseX, mouseY);
        graphics.translate(-leftPos, -topPos);
        graphics.drawTooltip(font);
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {}

    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        graphics.text(font, title, titleLabelX, titleLabelY, 0xFF404040);
        graphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFF404040);
    }
}
