/*
 * Moves fluid from neighbours behind the pipe's EXTRACT faces to the first handler found behind an
 * INSERT face anywhere in the connected pipe network. Each tick, every extract face simulates a
 * full drain, searches the network breadth-first for a target and simulates the fill. It then
 * drains exactly what the target accepts and fills the target with what was really drained. Pipes
 * expose no handler of their own, so fluid never rests in them.
 */
package ru.tordaria.phasecraft.block;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import ru.tordaria.phasecraft.PhaseCraft;

public class FluidPipeBlockEntity extends PipeBlockEntityBase implements FluidConnectable {
    public FluidPipeBlockEntity(BlockPos pos, BlockState state) {
        super(PhaseCraft.FLUID_PIPE_BE.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, FluidPipeBlockEntity be) {
        for (Direction dir : Direction.values()) {
            if (be.getFaceState(dir) != PipeConnectionState.EXTRACT) continue;

            BlockPos sourcePos = pos.relative(dir);
            if (!(level.getBlockEntity(sourcePos) instanceof FluidConnectable sourceConnectable)) continue;

            IFluidHandler source = sourceConnectable.getFluidHandler(dir.getOpposite());
            if (source == null) continue;

            // Simulating first means no fluid leaves the source unless a target can take it. There
            // is no per-tick rate limit, so one tick may move everything the target accepts.
            FluidStack available = source.drain(Integer.MAX_VALUE, IFluidHandler.FluidAction.SIMULATE);
            if (available.isEmpty()) continue;

            // The search runs again for each extract face.
            IFluidHandler target = findInsertTarget(level, pos);
            if (target == null) continue;

            int accepted = target.fill(available, IFluidHandler.FluidAction.SIMULATE);
            if (accepted <= 0) continue;

            // The second fill uses the drained stack rather than the simulated amount, in case the
            // source gives back less.
            FluidStack real = source.drain(accepted, IFluidHandler.FluidAction.EXECUTE);
            if (!real.isEmpty()) {
                target.fill(real, IFluidHandler.FluidAction.EXECUTE);
            }
        }
    }

    // Breadth-first walk through connected pipes to the first handler behind an INSERT face
    private static IFluidHandler findInsertTarget(Level level, BlockPos start) {
        // Expands only through faces of the current pipe that are not DISCONNECTED, and enters
        // neighbouring pipes whatever their own face toward it is. The visited set keeps loops in
        // the network from being walked twice. Returns null when no INSERT face leads to a
        // handler.
        Set<BlockPos> visited = new HashSet<>();
        Deque<BlockPos> queue = new ArrayDeque<>();
        queue.add(start);
        visited.add(start);

        while (!queue.isEmpty()) {
            BlockPos current = queue.poll();
            if (!(level.getBlockEntity(current) instanceof FluidPipeBlockEntity pipe)) continue;

            for (Direction dir : Direction.values()) {
                PipeConnectionState faceState = pipe.getFaceState(dir);
                if (faceState == PipeConnectionState.DISCONNECTED) continue;

                BlockPos neighborPos = current.relative(dir);

                if (level.getBlockEntity(neighborPos) instanceof FluidPipeBlockEntity) {
                    if (visited.add(neighborPos)) queue.add(neighborPos);
                } else if (faceState == PipeConnectionState.INSERT) {
                    if (level.getBlockEntity(neighborPos) instanceof FluidConnectable connectable) {
                        IFluidHandler handler = connectable.getFluidHandler(dir.getOpposite());
                        if (handler != null) return handler;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public IFluidHandler getFluidHandler(Direction side) {
        // Pipes hold no fluid, so another pipe's extract face skips this block.
        return null;
    }
}
