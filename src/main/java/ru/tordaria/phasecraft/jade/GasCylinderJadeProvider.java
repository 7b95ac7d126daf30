/*
 * Jade pair for the gas cylinder, registered under the id "gas_cylinder". Data sends the amount,
 * capacity and a gas index from ContainerData. Tooltip shows one amount line labelled by that gas.
 */
package ru.tordaria.phasecraft.jade;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.ContainerData;

import ru.tordaria.phasecraft.block.GasCylinderBlockEntity;
import ru.tordaria.phasecraft.block.KnownGases;

import snownee.jade.api.ITooltip;

public final class GasCylinderJadeProvider {

    private GasCylinderJadeProvider() {}

    public static final class Data extends AbstractDataProvider<GasCylinderBlockEntity> {
        public static final Data INSTANCE = new Data();

        private Data() { super("gas_cylinder"); }

        @Override
        protected void writeData(CompoundTag data, GasCylinderBlockEntity be) {
            ContainerData cd = be.getContainerData();
            data.putInt("Amount", cd.get(0));
            data.putInt("Capacity", cd.get(1));
            // The gas is carried as an int index, which KnownGases.translationKeyFor resolves on
            // the client, and not as the id string.
            data.putInt("GasIndex", cd.get(2));
        }
    }

    public static final class Tooltip extends AbstractTooltipProvider {
        public static final Tooltip INSTANCE = new Tooltip();

        private Tooltip() { super("gas_cylinder"); }

        @Override
        protected void addTooltip(ITooltip tooltip, CompoundTag data) {
            int amount = data.getIntOr("Amount", 0);
            // An empty cylinder uses the empty-tank key, not the empty-fluid key. A missing
            // GasIndex defaults to -1 and is read only when the amount is positive.
            String key = amount > 0
                    ? KnownGases.translationKeyFor(data.getIntOr("GasIndex", -1))
                    : "gui.phasecraft.empty_tank";
            tooltip.add(amountLine(key, amount, data.getIntOr("Capacity", 0)));
        }
    }
}
