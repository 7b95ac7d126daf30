/*
 * Jade pair for the fluid tank, registered under the id "fluid_tank". Data copies the amount,
 * capacity and a fluid index from ContainerData. Tooltip shows one amount line labelled by that
 * fluid.
 */
package ru.tordaria.phasecraft.jade;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.ContainerData;

import ru.tordaria.phasecraft.block.FluidTankBlockEntity;
import ru.tordaria.phasecraft.block.KnownFluids;

import snownee.jade.api.ITooltip;

public final class FluidTankJadeProvider {

    private FluidTankJadeProvider() {}

    public static final class Data extends AbstractDataProvider<FluidTankBlockEntity> {
        public static final Data INSTANCE = new Data();

        private Data() { super("fluid_tank"); }

        @Override
        protected void writeData(CompoundTag data, FluidTankBlockEntity be) {
            ContainerData cd = be.getContainerData();
            data.putInt("Amount", cd.get(0));
            data.putInt("Capacity", cd.get(1));
            // The fluid travels as an index, which KnownFluids.translationKeyFor turns into a
            // label on the client.
            data.putInt("FluidIndex", cd.get(2));
        }
    }

    public static final class Tooltip extends AbstractTooltipProvider {
        public static final Tooltip INSTANCE = new Tooltip();

        private Tooltip() { super("fluid_tank"); }

        @Override
        protected void addTooltip(ITooltip tooltip, CompoundTag data) {
            int amount = data.getIntOr("Amount", 0);
            // An empty tank uses the empty-fluid label. FluidIndex is read only when the amount is
            // positive, and a missing one defaults to -1, not the 0 used for amounts.
            String key = amount > 0
                    ? KnownFluids.translationKeyFor(data.getIntOr("FluidIndex", -1))
                    : "fluid.phasecraft.empty";
            tooltip.add(amountLine(key, amount, data.getIntOr("Capacity", 0)));
        }
    }
}
