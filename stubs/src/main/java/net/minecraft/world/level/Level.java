// Stand-in for Minecraft's Level: block states, block entities and entities by position, with the game tick.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.jetbrains.annotations.Nullable;

public class Level implements LevelReader, ScheduledTickAccess {
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> states = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final RandomSource random = RandomSource.create();
    private long gameTime;
    /** The level is kept as one chunk: a changed block or block entity marks all of it unsaved. */
    private boolean unsaved;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public long getGameTime() {
        return gameTime;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public Map<BlockPos, BlockState> getBlockStates() {
        return states;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, true);
    }

    /**
     * The same block keeps its block entity, which sees the new state; another block drops it and,
     * as an EntityBlock, makes its own. Then each neighbour reshapes itself through updateShape.
     */
    public boolean setBlock(BlockPos pos, BlockState state, boolean updateNeighbours) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        unsaved = true;
        if (state.isAir()) states.remove(pos); else states.put(pos, state);
        BlockEntity blockEntity = blockEntities.get(pos);
        if (blockEntity != null && old.getBlock() == state.getBlock()) {
            blockEntity.setBlockState(state);
        } else {
            if (blockEntity != null) blockEntities.remove(pos).setRemoved();
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntity created = entityBlock.newBlockEntity(pos, state);
                if (created != null) {
                    created.setLevel(this);
                    blockEntities.put(pos, created);
                }
            }
        }
        if (updateNeighbours) {
            // Only updateShape reaches the neighbours, where the game's neighbour update also
            // calls neighborChanged on them.
            for (Direction direction : Direction.values()) {
                BlockPos neighborPos = pos.relative(direction);
                BlockState neighbor = getBlockState(neighborPos);
                BlockState reshaped = neighbor.updateShape(this, this, neighborPos, direction.getOpposite(), pos, state, random);
                if (!reshaped.equals(neighbor)) setBlock(neighborPos, reshaped, true);
            }
        }
        return true;
    }

    public void blockEntityChanged(BlockPos pos) {
        unsaved = true;
    }

    /** True, and now saved, when something changed since the last save. */
    public boolean tryMarkSaved() {
        boolean wasUnsaved = unsaved;
        unsaved = false;
        return wasUnsaved;
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    /** One game tick: block entity tickers, then entity ticks (posting EntityTickEvent.Post), then the clock. */
    public void tick() {
        // Block entities tick before entities here, where the server tick runs entities first and
        // block entity tickers after them.
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
            if (!blockEntity.isRemoved()) tickBlockEntity(blockEntity);
        }
        for (Entity entity : new ArrayList<>(entities)) {
            // Only the Post event fires, where the game first posts EntityTickEvent.Pre and runs
            // the entity's own tick.
            if (!entity.isRemoved()) NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
        entities.removeIf(Entity::isRemoved);
        gameTime++;
    }

    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        BlockState state = getBlockState(blockEntity.getBlockPos());
        if (!(state.getBlock() instanceof EntityBlock entityBlock)) return;
        @SuppressWarnings("unchecked")
        BlockEntityTicker<T> ticker = (BlockEntityTicker<T>) entityBlock.getTicker(this, state, blockEntity.getType());
        if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
    }
}
