/*
 * Holds the policy for each face of one pipe, starting every face at INSERT and saving it as enum
 * names under "Face_" plus the direction name. cycleFaceState is the only mutator: it chooses the
 * next policy, marks the entity changed, and on the server rebuilds the block state through
 * PipeBlock.withFaceVisual so the arm flags follow. PipeBlock reads getFaceState when a neighbour
 * changes.
 */
package ru.tordaria.phasecraft.block;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Stores the face policy selected by the chemical wrench and persists it.
 */
public abstract class PipeBlockEntityBase extends BlockEntity {
    /**
     * Filled for all six directions in the constructor and again by loadAdditional; getFaceState
     * still falls back to INSERT.
     */
    private final Map<Direction, PipeConnectionState> faceStates = new EnumMap<>(Direction.class);

    protected PipeBlockEntityBase(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        for (Direction direction : Direction.values()) {
            faceStates.put(direction, PipeConnectionState.INSERT);
        }
    }

    public PipeConnectionState getFaceState(Direction direction) {
        return faceStates.getOrDefault(direction, PipeConnectionState.INSERT);
    }

    public void cycleFaceState(Direction direction) {
        PipeConnectionState current = getFaceState(direction);
        Level currentLevel = getLevel();
        PipeConnectionState next;
        // A face with no machine neighbour skips EXTRACT and toggles INSERT ↔ DISCONNECTED; with a
        // machine it runs INSERT → EXTRACT → DISCONNECTED → INSERT. With no level, or a block that
        // is not a PipeBlock, the full cycle is used.
        if (currentLevel != null && getBlockState().getBlock() instanceof PipeBlock pipeBlock
                && !pipeBlock.canExtract(currentLevel, getBlockPos(), direction)) {
            next = current == PipeConnectionState.INSERT
                    ? PipeConnectionState.DISCONNECTED : PipeConnectionState.INSERT;
        } else {
            next = current.next();
        }

        faceStates.put(direction, next);
        setChanged();

        // The state is rebuilt from the current one, so other faces keep their flags;
        // setBlockAndUpdate then stores it and notifies neighbours and clients.
        if (currentLevel != null && !currentLevel.isClientSide()
                && getBlockState().getBlock() instanceof PipeBlock pipeBlock) {
            BlockState updated = pipeBlock.withFaceVisual(
                    getBlockState(), currentLevel, getBlockPos(), direction, next);
            currentLevel.setBlockAndUpdate(getBlockPos(), updated);
        }
    }

    protected boolean isFaceDisconnected(Direction direction) {
        return getFaceState(direction) == PipeConnectionState.DISCONNECTED;
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        for (Direction direction : Direction.values()) {
            // Writes keys like "Face_north" with values like "EXTRACT"; loadAdditional reads the
            // same keys back.
            output.putString("Face_" + direction.getName(), getFaceState(direction).name());
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        for (Direction direction : Direction.values()) {
            // A missing key or an unrecognised name both load as INSERT instead of throwing.
            String value = input.getStringOr("Face_" + direction.getName(),
                    PipeConnectionState.INSERT.name());
            try {
                faceStates.put(direction, PipeConnectionState.valueOf(value));
            } catch (IllegalArgumentException ignored) {
                faceStates.put(direction, PipeConnectionState.INSERT);
            }
        }
    }
}
