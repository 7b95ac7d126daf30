/*
 * Exposes a block entity's gas handler for the given side, or null when that side offers none.
 */
package ru.tordaria.phasecraft.block;

import net.minecraft.core.Direction;

import org.jetbrains.annotations.Nullable;

import ru.tordaria.phasecraft.capability.IGasHandler;

public interface GasConnectable {
    @Nullable
    IGasHandler getGasHandler(Direction fromSide);
}
