/*
 * Base for the client half of each Jade pair. appendTooltip hands the server payload to the
 * subclass's addTooltip. Two static helpers format the amount and progress lines that the machine
 * providers share.
 */
package ru.tordaria.phasecraft.jade;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

/**
 * Default Jade plugin scaffolding. Subclasses implement
 * {@link #addTooltip} by reading the payload written by their matching
 * {@link AbstractDataProvider}.
 */
public abstract class AbstractTooltipProvider implements IBlockComponentProvider {

    private final Identifier uid;

    protected AbstractTooltipProvider(String path) {
        this.uid = Identifier.fromNamespaceAndPath("phasecraft", path);
    }

    @Override
    public Identifier getUid() {
        return uid;
    }

    @Override
    public final void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        addTooltip(tooltip, accessor.getServerData());
    }

    protected abstract void addTooltip(ITooltip tooltip, CompoundTag data);

    /** "Label: amount / capacity mB". */
    static Component amountLine(String labelKey, int amount, int capacity) {
        // Only the label is translated. The numbers, separators and "mB" are literal, so 250 of
        // 1000 gives the label followed by ": 250 / 1000 mB".
        return Component.translatable(labelKey).append(": " + amount + " / " + capacity + " mB");
    }

    /** Progress as a percentage of maxProgress. */
    static Component progressLine(int progress, int maxProgress) {
        // The percentage is integer-truncated: progress 37 of 200 gives 3700 / 200 = 18. Math.max
        // turns a zero or negative max into 1, so it never divides by zero.
        return Component.translatable("jade.phasecraft.progress",
                progress * 100 / Math.max(1, maxProgress));
    }
}
