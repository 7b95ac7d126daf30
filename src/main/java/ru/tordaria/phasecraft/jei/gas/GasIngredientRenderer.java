package ru.tordaria.phasecraft.jei.gas;

import java.util.List;

import mezz.jei.api.ingredients.IIngredientRenderer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.TooltipFlag;

import ru.tordaria.phasecraft.block.KnownGases;
import ru.tordaria.phasecraft.capability.GasStack;

/**
 * Renders a {@link GasStack} as a 16x16 column: a colored fill whose height scales with the amount
 * relative to a fixed reference capacity, on a dark background. A non-positive amount is drawn full.
 */
public class GasIngredientRenderer implements IIngredientRenderer<GasStack> {

    /**
     * Single shared renderer; the private constructor keeps it the only instance.
     */
    public static final GasIngredientRenderer INSTANCE = new GasIngredientRenderer();

    private static final int BORDER_COLOR = 0xFF1E1E1E;
    private static final int EMPTY_COLOR = 0xFF373737;
    /** Capacity used to scale the fill height; amounts above it saturate. */
    private static final int REFERENCE_CAPACITY = 1000;

    private GasIngredientRenderer() {}

    @Override
    public void render(GuiGraphicsExtractor guiGraphics, GasStack gas) {
        int width = getWidth();
        int height = getHeight();
        int color = colorFor(gas.gasId());
        // The fill is clamped to 2..height. Take 16 px and capacity 1000: 250 gives 4 px. 10 gives
        // 0, raised to 2 so any positive amount shows a row above the bottom border. 2000 gives 32,
        // capped at 16. Zero or less draws full.
        int filled = gas.amount() <= 0 ? height : Math.min(height, Math.max(2, height * gas.amount() / REFERENCE_CAPACITY));

        // The empty part sits above the fill; it has zero height when the column is full.
        guiGraphics.fill(0, 0, width, height - filled, EMPTY_COLOR);
        guiGraphics.fill(0, height - filled, width, height, color);
        // Drawn last so the border sits on top of both fills.
        guiGraphics.outline(0, 0, width, height, BORDER_COLOR);
    }

    @Override
    public List<Component> getTooltip(GasStack gas, TooltipFlag flag) {
        int index = KnownGases.indexOf(gas.gasId());
        Component name = Component.translatable(KnownGases.translationKeyFor(index));
        // Non-positive amounts show only the name, with no mB line.
        if (gas.amount() <= 0) {
            return List.of(name);
        }
        return List.of(name, Component.literal(gas.amount() + " mB").withStyle(ChatFormatting.GRAY));
    }

    @Override
    public int getWidth() {
        return 16;
    }

    @Override
    public int getHeight() {
        return 16;
    }

    /**
     * Any id not listed here falls back to grey.
     */
    private static int colorFor(String gasId) {
        if (gasId.equals("sulfur_gas")) {
            return 0xFFB5A642;
        }
        if (gasId.equals("sulfur_trioxide_gas")) {
            return 0xFFD9A441;
        }
        return 0xFF808080;
    }
}
