/*
 * Gas store contract: query contents and capacity, and insert or extract with a simulate flag.
 */
package ru.tordaria.phasecraft.capability;

/**
 * Gas analogue of {@link net.neoforged.neoforge.fluids.capability.IFluidHandler}.
 */
public interface IGasHandler {

    GasStack getGas();

    int getCapacity();

    int insertGas(GasStack gas, boolean simulate);

    GasStack extractGas(int amount, boolean simulate);
}
