package ru.tordaria.phasecraft.jade;

import net.minecraft.nbt.CompoundTag;

import ru.tordaria.phasecraft.block.StoneRetortBlockEntity;

import snownee.jade.api.ITooltip;

/**
 * Jade integration for {@link StoneRetortBlockEntity}.
 *
 * <p>
 * The retort tracks a progress counter against its maximum progress plus two
 * container-data slots: 1 for stored gas and 2 for the gas capacity.
 * Progress is rendered only while non-zero.
 */
public final class StoneRetortJadeProvider {
	private StoneRetortJadeProvider() {
	}

	/** Server-side producer writing progress, gas, and gas-capacity fields. */
	public static final class Data extends AbstractDataProvider<StoneRetortBlockEntity> {
		public static final Data INSTANCE = new Data();

		private Data() {
			// Same id as the Tooltip below passes to its super constructor; keep the two ids
			// matching.
			super("stone_retort");
		}

		@Override
		protected void writeData(CompoundTag tag, StoneRetortBlockEntity be) {
			tag.putInt("Progress", be.getProgress());
			// The three keys must match those Tooltip reads, or the client silently falls back to
			// 0.
			tag.putInt("Gas", be.getContainerData().get(1));
			tag.putInt("GasCap", be.getContainerData().get(2));
		}
	}

	/** Client-side formatter producing the gas row and a conditional progress row. */
	public static final class Tooltip extends AbstractTooltipProvider {
		public static final Tooltip INSTANCE = new Tooltip();

		private Tooltip() {
			super("stone_retort");
		}

		@Override
		protected void addTooltip(ITooltip tooltip, CompoundTag tag) {
			int progress = tag.getIntOr("Progress", 0);
			if (progress > 0) {
				// Only shown while the retort is actively working.
				tooltip.add(progressLine(progress, StoneRetortBlockEntity.getMaxProgress()));
			}
			// Always added, even when the retort is empty; with a missing tag this shows 0 of 0.
			tooltip.add(amountLine(
					"gui.phasecraft.gas",
					tag.getIntOr("Gas", 0),
					tag.getIntOr("GasCap", 0)));
		}
	}
}
