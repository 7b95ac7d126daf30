/*
 * Moves gas through pipe networks. For each EXTRACT face, a pipe pulls from the neighbour on that
 * face and pushes into the first handler found on an INSERT face by a breadth-first search of the
 * connected pipes. Each transfer is simulated first: a trial extract, then a trial insert, then
 * the accepted amount is moved for real. Every 20 game ticks on the server, each step is logged.
 * Pipes expose no gas handler themselves, so they never act as a source or target for each other.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.tordaria.phasecraft.PhaseCraft;
import ru.tordaria.phasecraft.capability.GasStack;
import ru.tordaria.phasecraft.capability.IGasHandler;

public class GasPipeBlockEntity extends PipeBlockEntityBase implements GasConnectable {
    private static final Logger LOGGER = LoggerFactory.getLogger("PhaseCraft-Debug");

    public GasPipeBlockEntity(BlockPos pos, BlockState state) {
        super(PhaseCraft.GAS_PIPE_BE.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, GasPipeBlockEntity be) {
        // 20 game ticks between logs limits debug output to once per second.
        boolean log = !level.isClientSide() && level.getGameTime() % 20 == 0;
        for (Direction dir : Direction.values()) {
            if (be.getFaceState(dir) != PipeConnectionState.EXTRACT) continue;

            BlockPos sourcePos = pos.relative(dir);
            if (!(level.getBlockEntity(sourcePos) instanceof GasConnectable sourceConnectable)) {
                if (log) LOGGER.info("[GasPipe {}] dir={} EXTRACT but neighbor at {} is not GasConnectable (BE={})",
                        pos, dir, sourcePos, level.getBlockEntity(sourcePos));
                continue;
            }

            IGasHandler source = sourceConnectable.getGasHandler(dir.getOpposite());
            // A side with no handler or no gas is skipped, which also skips the target search for
            // that face.
            if (source == null || source.getGas().isEmpty()) {
                if (log) LOGGER.info("[GasPipe {}] dir={} source={} gas={}", pos, dir, source, source == null ? "null" : source.getGas());
                continue;
            }

            // The search runs again for each extracting face on every tick and starts from this
            // pipe.
            IGasHandler target = findInsertTarget(level, pos, log);
            if (target == null) {
                if (log) LOGGER.info("[GasPipe {}] dir={} source gas={} but findInsertTarget returned null", pos, dir, source.getGas());
                continue;
            }

            GasStack available = source.getGas();
            // Simulating both sides first means only an amount the target takes is removed. For
            // example, with 500 available and room for 300, accepted is 300 and exactly 300 is
            // extracted.
            GasStack simulated = source.extractGas(available.amount(), true);
            int accepted = target.insertGas(simulated, true);
            if (log) LOGGER.info("[GasPipe {}] dir={} available={} simulatedExtract={} accepted={}", pos, dir, available, simulated, accepted);
            if (accepted > 0) {
                GasStack real = source.extractGas(accepted, false);
                target.insertGas(real, false);
            }
        }
    }

    // Breadth-first search through connected pipes for the first handler on an INSERT face
    private static IGasHandler findInsertTarget(Level level, BlockPos start, boolean log) {
        // The visited set stops cyclic pipe layouts from looping forever and adds each pipe to the
        // queue once.
        Set<BlockPos> visited = new HashSet<>();
        Deque<BlockPos> queue = new ArrayDeque<>();
        queue.add(start);
        visited.add(start);

        while (!queue.isEmpty()) {
            BlockPos current = queue.poll();
            // Positions that no longer hold a gas pipe, such as a pipe broken during the search,
            // are skipped.
            if (!(level.getBlockEntity(current) instanceof GasPipeBlockEntity pipe)) continue;

            for (Direction dir : Direction.values()) {
                PipeConnectionState faceState = pipe.getFaceState(dir);
                BlockPos neighborPos = current.relative(dir);
                if (log) LOGGER.info("[GasPipe findInsertTarget] at {} dir={} faceState={} neighborBE={}",
                        current, dir, faceState, level.getBlockEntity(neighborPos));

                // A disconnected face neither continues the search nor delivers gas.
                if (faceState == PipeConnectionState.DISCONNECTED) continue;

                // A neighbouring pipe is traversed through any connected face, INSERT or EXTRACT;
                // only non-pipe neighbours need an INSERT face to receive gas.
                if (level.getBlockEntity(neighborPos) instanceof GasPipeBlockEntity) {
                    if (visited.add(neighborPos)) queue.add(neighborPos);
                } else if (faceState == PipeConnectionState.INSERT
                        && level.getBlockEntity(neighborPos) instanceof GasConnectable connectable) {
                    IGasHandler handler = connectable.getGasHandler(dir.getOpposite());
                    // Returns the first non-null handler. With breadth-first order, targets
                    // reached through fewer pipes win, and Direction order breaks ties.
                    if (handler != null) return handler;
                }
            }
        }

        return null;
    }

    @Override
    public IGasHandler getGasHandler(Direction fromSide) {
        // Returning null means a pipe next to an EXTRACT face is skipped as a source.
        return null;
    }
}
