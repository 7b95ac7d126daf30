/*
 * Jade pair for the etching chamber, registered under the id "etching_chamber". Data copies six
 * ContainerData slots: progress, acid and solution with their capacities, and an ore type index.
 * Tooltip shows progress while it is positive, then the acid line, then a solution line whose
 * label depends on the ore type.
 */
package ru.tordaria.phasecraft.jade;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.ContainerData;

import ru.tordaria.phasecraft.block.EtchingChamberBlockEntity;
import ru.tordaria.phasecraft.block.OreType;

import snownee.jade.api.ITooltip;

public final class EtchingChamberJadeProvider {

    private EtchingChamberJadeProvider() {}

    public static final class Data extends AbstractDataProvider<EtchingChamberBlockEntity> {
        public static final Data INSTANCE = new Data();

        private Data() { super("etching_chamber"); }

        @Override
        protected void writeData(CompoundTag data, EtchingChamberBlockEntity be) {
            ContainerData cd = be.getContainerData();
            data.putInt("Progress", cd.get(0));
            data.putInt("Acid", cd.get(1));
            data.putInt("AcidCap", cd.get(2));
            data.putInt("Solution", cd.get(3));
            data.putInt("SolutionCap", cd.get(4));
            // The ore type travels as a plain int index, and Tooltip rebuilds the enum value from
            // it with OreType.byIndex.
            data.putInt("OreType", cd.get(5));
        }
    }

    public static final class Tooltip extends AbstractTooltipProvider {
        public static final Tooltip INSTANCE = new Tooltip();

        private Tooltip() { super("etching_chamber"); }

        @Override
        protected void addTooltip(ITooltip tooltip, CompoundTag data) {
            int progress = data.getIntOr("Progress", 0);
            if (progress > 0) {
                tooltip.add(progressLine(progress, EtchingChamberBlockEntity.getMaxProgress()));
            }
            tooltip.add(amountLine("gui.phasecraft.acid",
                    data.getIntOr("Acid", 0), data.getIntOr("AcidCap", 0)));
            int solutionMb = data.getIntOr("Solution", 0);
            // The ore-type label is looked up only when there is solution. At 0 mB the line uses
            // the empty-fluid key whatever index is stored, for example 0 / capacity mB.
            String solutionKey = solutionMb > 0
                    ? OreType.byIndex(data.getIntOr("OreType", 0)).translationKey()
                    : "fluid.phasecraft.empty";
            tooltip.add(amountLine(solutionKey, solutionMb, data.getIntOr("SolutionCap", 0)));
        }
    }
}
