/*
 * Jade pair for the oxidation chamber, registered under the id "oxidation_chamber". Data copies
 * progress plus input and output amounts with their capacities from ContainerData slots 0 to 4.
 * Tooltip shows progress while it is positive, then the input under the gas label and the output
 * under the trioxide label.
 */
package ru.tordaria.phasecraft.jade;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.ContainerData;

import ru.tordaria.phasecraft.block.OxidationChamberBlockEntity;

import snownee.jade.api.ITooltip;

public final class OxidationChamberJadeProvider {

    private OxidationChamberJadeProvider() {}

    public static final class Data extends AbstractDataProvider<OxidationChamberBlockEntity> {
        public static final Data INSTANCE = new Data();

        private Data() { super("oxidation_chamber"); }

        @Override
        protected void writeData(CompoundTag data, OxidationChamberBlockEntity be) {
            ContainerData cd = be.getContainerData();
            data.putInt("Progress", cd.get(0));
            data.putInt("Input", cd.get(1));
            data.putInt("InputCap", cd.get(2));
            data.putInt("Output", cd.get(3));
            // The keys are named Input and Output rather than after the substances, and Tooltip
            // reads these exact names back.
            data.putInt("OutputCap", cd.get(4));
        }
    }

    public static final class Tooltip extends AbstractTooltipProvider {
        public static final Tooltip INSTANCE = new Tooltip();

        private Tooltip() { super("oxidation_chamber"); }

        @Override
        protected void addTooltip(ITooltip tooltip, CompoundTag data) {
            int progress = data.getIntOr("Progress", 0);
            if (progress > 0) {
                // The percentage uses this chamber's own getMaxProgress, so progress 50 against a
                // max of 200 shows 25.
                tooltip.add(progressLine(progress, OxidationChamberBlockEntity.getMaxProgress()));
            }
            tooltip.add(amountLine("gui.phasecraft.gas",
                    data.getIntOr("Input", 0), data.getIntOr("InputCap", 0)));
            tooltip.add(amountLine("gui.phasecraft.trioxide",
                    data.getIntOr("Output", 0), data.getIntOr("OutputCap", 0)));
        }
    }
}
