// Stand-in for Jade's BlockAccessor: the looked-at block entity and the data its server side sent.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

public class BlockAccessor {
    @Nullable
    private final BlockEntity blockEntity;
    private final CompoundTag serverData;

    public BlockAccessor(@Nullable BlockEntity blockEntity, CompoundTag serverData) {
        this.blockEntity = blockEntity;
        this.serverData = serverData;
    }

    @Nullable
    public BlockEntity typedBlockEntity() {
        return blockEntity;
    }

    public CompoundTag getServerData() {
        return serverData;
    }
}
