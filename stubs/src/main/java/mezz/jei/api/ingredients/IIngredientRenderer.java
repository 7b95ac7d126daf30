// Stand-in for JEI's IIngredientRenderer: draws an ingredient and gives its tooltip.
package mezz.jei.api.ingredients;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.TooltipFlag;

public interface IIngredientRenderer<T> {
    void render(GuiGraphicsExtractor graphics, T ingredient);

    List<Component> getTooltip(T ingredient, TooltipFlag flag);

    default int getWidth() {
        return 16;
    }

    default int getHeight() {
        return 16;
    }
}
