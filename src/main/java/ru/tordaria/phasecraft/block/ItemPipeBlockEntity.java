/*
 * Moves items out of containers and through connected item pipes, one item per extracting face per
 * tick. The static tick looks at each face marked EXTRACT and takes the first non-empty slot of
 * the container behind it. It then asks findInsertTarget for a destination, which walks the pipe
 * network breadth-first. tryInsertOne places a single copy of the item into an empty slot or a
 * matching slot that is not full, and the source stack shrinks only when that insertion succeeds.
 */
package ru.tordaria.phasecraft.block;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import ru.tordaria.phasecraft.PhaseCraft;

public class ItemPipeBlockEntity extends PipeBlockEntityBase {

    public ItemPipeBlockEntity(BlockPos pos, BlockState state) {
        super(PhaseCraft.ITEM_PIPE_BE.get(), pos, state);
    }

    /**
     * The target search runs again for every extracting face, so two faces in the same tick may
     * feed different containers if the network changes between them.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, ItemPipeBlockEntity be) {
        for (Direction dir : Direction.values()) {
            if (be.getFaceState(dir) != PipeConnectionState.EXTRACT) continue;
            BlockPos sourcePos = pos.relative(dir);
            Container source = HopperBlockEntity.getContainerAt(level, sourcePos);
            if (source == null) continue;
            // Moves at most one item from the first non-empty slot per extracting face
            for (int i = 0; i < source.getContainerSize(); i++) {
                ItemStack stack = source.getItem(i);
                if (stack.isEmpty()) continue;
                Container target = findInsertTarget(level, pos);
                if (target != null && tryInsertOne(target, stack)) {
                    // Shrinking after the insert succeeds means a full target leaves the source
                    // untouched and no item is lost.
                    stack.shrink(1);
                    source.setChanged();
                }
                // The break runs whether or not insertion succeeded, so a slot whose item finds no
                // room holds back every slot after it.
                break;
            }
        }
    }

    private static boolean tryInsertOne(Container target, ItemStack toInsert) {
        // The single-count copy is what gets stored in an empty slot, so the target never shares
        // the source's stack object.
        ItemStack single = toInsert.copyWithCount(1);
        for (int i = 0; i < target.getContainerSize(); i++) {
            if (!target.canPlaceItem(i, single)) continue;
            ItemStack existing = target.getItem(i);
            if (existing.isEmpty()) {
                target.setItem(i, single);
                target.setChanged();
                return true;
            }
            // Merging needs the same item and components and a count below the target's limit for
            // that stack; for example 63 of 64 grows to 64, and the next attempt passes over that
            // slot.
            if (ItemStack.isSameItemSameComponents(existing, single)
                    && existing.getCount() < target.getMaxStackSize(existing)) {
                existing.grow(1);
                target.setChanged();
                return true;
            }
        }
        return false;
    }

    // Breadth-first walk over connected item pipes; returns the first container behind an INSERT face
    private static Container findInsertTarget(Level level, BlockPos start) {
        Set<BlockPos> visited = new HashSet<>();
        Deque<BlockPos> queue = new ArrayDeque<>();
        queue.add(start);
        visited.add(start);
        while (!queue.isEmpty()) {
            BlockPos current = queue.poll();
            // The pattern check binds the pipe and skips a position that no longer holds one.
            if (!(level.getBlockEntity(current) instanceof ItemPipeBlockEntity pipe)) continue;
            for (Direction dir : Direction.values()) {
                PipeConnectionState faceState = pipe.getFaceState(dir);
                if (faceState == PipeConnectionState.DISCONNECTED) continue;
                BlockPos neighborPos = current.relative(dir);
                if (level.getBlockEntity(neighborPos) instanceof ItemPipeBlockEntity) {
                    // visited.add returns false for pipes already seen, so loops in the network
                    // are not queued twice.
                    if (visited.add(neighborPos)) queue.add(neighborPos);
                } else if (faceState == PipeConnectionState.INSERT) {
                    Container container = HopperBlockEntity.getContainerAt(level, neighborPos);
                    // Because the walk is breadth-first, the container returned is the one fewest
                    // pipe hops away, with ties going to the earlier Direction.
                    if (container != null) return container;
                }
            }
        }
        return null;
    }
}
