/*
 * Jade pair for the fractional column, registered under the id "fractional_column". Data copies
 * six slots: progress, solution and its capacity, gas and its capacity, and an ore type index.
 * Tooltip shows progress while it is running, then a solution line labelled by ore type, then a
 * trioxide line.
 */
package ru.tordaria.phasecraft.jade;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.ContainerData;

import ru.tordaria.phasecraft.block.FractionalColumnBlockEntity;
import ru.tordaria.phasecraft.block.OreType;

import snownee.jade.api.ITooltip;

public final class FractionalColumnJadeProvider {

    private FractionalColumnJadeProvider() {}

    public static final class Data extends AbstractDataProvider<FractionalColumnBlockEntity> {
        public static final Data INSTANCE = new Data();

        private Data() { super("fractional_column"); }

        @Override
        protected void writeData(CompoundTag data, FractionalColumnBlockEntity be) {
            ContainerData cd = be.getContainerData();
            data.putInt("Progress", cd.get(0));
            data.putInt("Solution", cd.get(1));
            data.putInt("SolutionCap", cd.get(2));
            data.putInt("Gas", cd.get(3));
            data.putInt("GasCap", cd.get(4));
            // Slot 5 holds the ore type index, which is read back through OreType.byIndex and
            // defaults to index 0 when absent.
            data.putInt("OreType", cd.get(5));
        }
    }

    public static final class Tooltip extends AbstractTooltipProvider {
        public static final Tooltip INSTANCE = new Tooltip();

        private Tooltip() { super("fractional_column"); }

        @Override
        protected void addTooltip(ITooltip tooltip, CompoundTag data) {
            int progress = data.getIntOr("Progress", 0);
            if (progress > 0) {
                tooltip.add(progressLine(progress, FractionalColumnBlockEntity.getMaxProgress()));
            }
            int solutionMb = data.getIntOr("Solution", 0);
            // The solution label follows the ore type only when the solution amount is above 0;
            // otherwise the empty-fluid key is used.
            String solutionKey = solutionMb > 0
                    ? OreType.byIndex(data.getIntOr("OreType", 0)).translationKey()
                    : "fluid.phasecraft.empty";
            tooltip.add(amountLine(solutionKey, solutionMb, data.getIntOr("SolutionCap", 0)));
            // The slots written as Gas and GasCap are shown under the trioxide label.
            tooltip.add(amountLine("gui.phasecraft.trioxide",
                    data.getIntOr("Gas", 0), data.getIntOr("GasCap", 0)));
        }
    }
}
