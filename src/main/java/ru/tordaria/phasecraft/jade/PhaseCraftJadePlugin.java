/*
 * Wires the mod's machines into Jade by binding, for each machine, a server-side data provider to
 * its block-entity class and a client-side tooltip component to its block class. Jade calls the
 * data provider for the block entity being looked at, and that provider writes fields into a
 * CompoundTag sent to the client. The matching tooltip component then reads the same tag to build
 * its rows. Each Data/Tooltip pair must therefore agree on tag keys, as StoneRetortJadeProvider's
 * Progress, Gas and GasCap do.
 */
package ru.tordaria.phasecraft.jade;

import ru.tordaria.phasecraft.block.AbsorberBlock;
import ru.tordaria.phasecraft.block.AbsorberBlockEntity;
import ru.tordaria.phasecraft.block.CoolerBlock;
import ru.tordaria.phasecraft.block.CoolerBlockEntity;
import ru.tordaria.phasecraft.block.EtchingChamberBlock;
import ru.tordaria.phasecraft.block.EtchingChamberBlockEntity;
import ru.tordaria.phasecraft.block.FluidTankBlock;
import ru.tordaria.phasecraft.block.FluidTankBlockEntity;
import ru.tordaria.phasecraft.block.FractionalColumnBlock;
import ru.tordaria.phasecraft.block.FractionalColumnBlockEntity;
import ru.tordaria.phasecraft.block.FurnaceTubeBlock;
import ru.tordaria.phasecraft.block.FurnaceTubeBlockEntity;
import ru.tordaria.phasecraft.block.GasCylinderBlock;
import ru.tordaria.phasecraft.block.GasCylinderBlockEntity;
import ru.tordaria.phasecraft.block.OxidationChamberBlock;
import ru.tordaria.phasecraft.block.OxidationChamberBlockEntity;
import ru.tordaria.phasecraft.block.StoneRetortBlock;
import ru.tordaria.phasecraft.block.StoneRetortBlockEntity;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

/**
 * Registration root for the Jade integration.
 *
 * <p>
 * Each of the nine block entities contributes one data provider
 * (server-side, writing into a tag) plus one block-component provider
 * (client-side, reading from the same tag).
 */
@WailaPlugin("phasecraft")
public class PhaseCraftJadePlugin implements IWailaPlugin {
	/**
	 * Runs during Jade's common registration, and each entry keys a Data singleton on a
	 * block-entity class. A block whose entity is not of that class gets no server data from that
	 * provider.
	 */
	@Override
	public void register(IWailaCommonRegistration registration) {
		// The retort's Data reads slots 1 and 2 of its container data for gas and gas capacity, so
		// those indices must stay in step with the block entity's own data layout.
		registration.registerBlockDataProvider(
				StoneRetortJadeProvider.Data.INSTANCE, StoneRetortBlockEntity.class);
		registration.registerBlockDataProvider(
				CoolerJadeProvider.Data.INSTANCE, CoolerBlockEntity.class);
		registration.registerBlockDataProvider(
				FurnaceTubeJadeProvider.Data.INSTANCE, FurnaceTubeBlockEntity.class);
		registration.registerBlockDataProvider(
				EtchingChamberJadeProvider.Data.INSTANCE, EtchingChamberBlockEntity.class);
		registration.registerBlockDataProvider(
				OxidationChamberJadeProvider.Data.INSTANCE, OxidationChamberBlockEntity.class);
		registration.registerBlockDataProvider(
				AbsorberJadeProvider.Data.INSTANCE, AbsorberBlockEntity.class);
		registration.registerBlockDataProvider(
				FractionalColumnJadeProvider.Data.INSTANCE, FractionalColumnBlockEntity.class);
		registration.registerBlockDataProvider(
				FluidTankJadeProvider.Data.INSTANCE, FluidTankBlockEntity.class);
		registration.registerBlockDataProvider(
				GasCylinderJadeProvider.Data.INSTANCE, GasCylinderBlockEntity.class);
	}

	/**
	 * Components are keyed on block classes rather than block entities. Each one needs a Data
	 * entry above for the same machine, or its Tooltip reads a tag without the expected keys and
	 * falls back to the getIntOr defaults of 0.
	 */
	@Override
	public void registerClient(IWailaClientRegistration registration) {
		// Worked case: a tag with Progress 0, Gas 250 and GasCap 1000 yields only the gas row,
		// built from 250 and 1000. With Progress 40, a progress row of 40 against getMaxProgress()
		// is added ahead of the gas row.
		registration.registerBlockComponent(
				StoneRetortJadeProvider.Tooltip.INSTANCE, StoneRetortBlock.class);
		registration.registerBlockComponent(
				CoolerJadeProvider.Tooltip.INSTANCE, CoolerBlock.class);
		registration.registerBlockComponent(
				FurnaceTubeJadeProvider.Tooltip.INSTANCE, FurnaceTubeBlock.class);
		registration.registerBlockComponent(
				EtchingChamberJadeProvider.Tooltip.INSTANCE, EtchingChamberBlock.class);
		registration.registerBlockComponent(
				OxidationChamberJadeProvider.Tooltip.INSTANCE, OxidationChamberBlock.class);
		registration.registerBlockComponent(
				AbsorberJadeProvider.Tooltip.INSTANCE, AbsorberBlock.class);
		registration.registerBlockComponent(
				FractionalColumnJadeProvider.Tooltip.INSTANCE, FractionalColumnBlock.class);
		registration.registerBlockComponent(
				FluidTankJadeProvider.Tooltip.INSTANCE, FluidTankBlock.class);
		registration.registerBlockComponent(
				GasCylinderJadeProvider.Tooltip.INSTANCE, GasCylinderBlock.class);
	}
}
