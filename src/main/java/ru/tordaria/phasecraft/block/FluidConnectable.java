/*
 * Gives the fluid handler reachable from a side, or null when that side offers none.
 */
package ru.tordaria.phasecraft.block;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.jetbrains.annotations.Nullable;

public interface FluidConnectable {

    @Nullable
    IFluidHandler getFluidHandler(Direction fromSide);
}
