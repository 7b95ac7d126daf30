/*
 * Jade pair for the furnace tube, registered under the id "furnace_tube". Data sends no
 * ContainerData slots, only the block entity's lit flag. Tooltip turns that flag into a single
 * fuel status line.
 */
package ru.tordaria.phasecraft.jade;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

import ru.tordaria.phasecraft.block.FurnaceTubeBlockEntity;

import snownee.jade.api.ITooltip;

public final class FurnaceTubeJadeProvider {

    private FurnaceTubeJadeProvider() {}

    public static final class Data extends AbstractDataProvider<FurnaceTubeBlockEntity> {
        public static final Data INSTANCE = new Data();

        private Data() { super("furnace_tube"); }

        @Override
        protected void writeData(CompoundTag data, FurnaceTubeBlockEntity be) {
            data.putBoolean("Lit", be.isLit());
        }
    }

    public static final class Tooltip extends AbstractTooltipProvider {
        public static final Tooltip INSTANCE = new Tooltip();

        private Tooltip() { super("furnace_tube"); }

        @Override
        protected void addTooltip(ITooltip tooltip, CompoundTag data) {
            // A missing Lit key reads as false, so the line shows the empty-tank text. When the
            // flag is true, the heating text follows the fuel label and colon.
            boolean lit = data.getBooleanOr("Lit", false);
            tooltip.add(Component.translatable("gui.phasecraft.fuel").append(": ")
                    .append(Component.translatable(lit
                            ? "gui.phasecraft.heating"
                            : "gui.phasecraft.empty_tank")));
        }
    }
}
