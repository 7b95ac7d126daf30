// Stand-in for Minecraft's HopperBlockEntity: finds the container at a position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class HopperBlockEntity {
    private HopperBlockEntity() {}

    @Nullable
    public static Container getContainerAt(Level level, BlockPos pos) {
        return level.getBlockEntity(pos) instanceof Container container ? container : null;
    }
}
