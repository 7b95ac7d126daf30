package ru.tordaria.phasecraft.jade;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntity;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IServerDataProvider;

/**
 * Server-side half of the Jade plugin pair. Subclasses copy fields from the
 * {@link BlockEntity} into the Jade payload {@link CompoundTag} so the client
 * tooltip provider can render them.
 */
public abstract class AbstractDataProvider<T extends BlockEntity> implements IServerDataProvider<BlockAccessor> {

    private final Identifier uid;

    protected AbstractDataProvider(String path) {
        // Data and tooltip providers pass the same path, so "absorber" yields phasecraft:absorber
        // for both.
        this.uid = Identifier.fromNamespaceAndPath("phasecraft", path);
    }

    @Override
    public Identifier getUid() {
        return uid;
    }

    @Override
    public final void appendServerData(CompoundTag data, BlockAccessor accessor) {
        // The provider must be registered only for blocks whose entity is T; any other type throws
        // ClassCastException when writeData runs.
        @SuppressWarnings("unchecked")
        T be = (T) accessor.typedBlockEntity();
        // Without a block entity the payload is left untouched.
        if (be != null) writeData(data, be);
    }

    protected abstract void writeData(CompoundTag data, T be);
}
