/*
 * Jade pair for the cooler, registered under the id "cooler". Data copies four ContainerData slots
 * into the payload: the gas and liquid sulfur amounts with their capacities. Tooltip renders them
 * as two amount lines.
 */
package ru.tordaria.phasecraft.jade;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.ContainerData;

import ru.tordaria.phasecraft.block.CoolerBlockEntity;

import snownee.jade.api.ITooltip;

public final class CoolerJadeProvider {

    private CoolerJadeProvider() {}

    public static final class Data extends AbstractDataProvider<CoolerBlockEntity> {
        public static final Data INSTANCE = new Data();

        private Data() { super("cooler"); }

        @Override
        protected void writeData(CompoundTag data, CoolerBlockEntity be) {
            ContainerData cd = be.getContainerData();
            // Slots 0 to 3 map to Gas, GasCap, Sulfur and SulfurCap, and these are the key names
            // Tooltip reads back.
            data.putInt("Gas", cd.get(0));
            data.putInt("GasCap", cd.get(1));
            data.putInt("Sulfur", cd.get(2));
            data.putInt("SulfurCap", cd.get(3));
        }
    }

    public static final class Tooltip extends AbstractTooltipProvider {
        public static final Tooltip INSTANCE = new Tooltip();

        private Tooltip() { super("cooler"); }

        @Override
        protected void addTooltip(ITooltip tooltip, CompoundTag data) {
            // There is no progress line for this machine. Missing keys fall back to 0, so an empty
            // payload shows 0 / 0 mB on both lines.
            tooltip.add(amountLine("gui.phasecraft.gas",
                    data.getIntOr("Gas", 0), data.getIntOr("GasCap", 0)));
            tooltip.add(amountLine("gui.phasecraft.liquid_sulfur",
                    data.getIntOr("Sulfur", 0), data.getIntOr("SulfurCap", 0)));
        }
    }
}
