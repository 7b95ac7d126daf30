/*
 * Jade data and tooltip pair for the absorber, both registered under the id "absorber". On the
 * server, Data copies five ContainerData slots into named tags. On the client, Tooltip reads those
 * tags back, with 0 for any missing key, and shows progress plus trioxide and acid amounts.
 */
package ru.tordaria.phasecraft.jade;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.ContainerData;

import ru.tordaria.phasecraft.block.AbsorberBlockEntity;

import snownee.jade.api.ITooltip;

public final class AbsorberJadeProvider {

    private AbsorberJadeProvider() {}

    public static final class Data extends AbstractDataProvider<AbsorberBlockEntity> {
        public static final Data INSTANCE = new Data();

        private Data() { super("absorber"); }

        @Override
        protected void writeData(CompoundTag data, AbsorberBlockEntity be) {
            ContainerData cd = be.getContainerData();
            // Slots 0 to 4 are read in this order. The tag names written here must match the ones
            // Tooltip reads, or that line shows 0.
            data.putInt("Progress", cd.get(0));
            data.putInt("Gas", cd.get(1));
            data.putInt("GasCap", cd.get(2));
            data.putInt("Acid", cd.get(3));
            data.putInt("AcidCap", cd.get(4));
        }
    }

    public static final class Tooltip extends AbstractTooltipProvider {
        public static final Tooltip INSTANCE = new Tooltip();

        private Tooltip() { super("absorber"); }

        @Override
        protected void addTooltip(ITooltip tooltip, CompoundTag data) {
            int progress = data.getIntOr("Progress", 0);
            // The progress line appears only while the stored progress is above zero.
            if (progress > 0) {
                tooltip.add(progressLine(progress, AbsorberBlockEntity.getMaxProgress()));
            }
            tooltip.add(amountLine("gui.phasecraft.trioxide",
                    data.getIntOr("Gas", 0), data.getIntOr("GasCap", 0)));
            tooltip.add(amountLine("gui.phasecraft.acid",
                    data.getIntOr("Acid", 0), data.getIntOr("AcidCap", 0)));
        }
    }
}
