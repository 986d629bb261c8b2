// Stands in for Compact Machines' position in a given level.
package dev.compactmods.machines.location;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public record LevelBlockPosition(ResourceKey<Level> dimensionKey, BlockPos position) {
    public BlockPos getBlockPosition() { return position; }
}
