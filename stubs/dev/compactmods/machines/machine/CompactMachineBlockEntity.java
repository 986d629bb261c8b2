// Stands in for Compact Machines' machine block entity: its room, and its own load and save.
package dev.compactmods.machines.machine;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class CompactMachineBlockEntity extends BlockEntity {
    private ChunkPos roomChunk;

    public CompactMachineBlockEntity(BlockPos pos, ChunkPos room) {
        super(null, pos, new BlockState(new Block("Compact Machine")));
        this.roomChunk = room;
    }

    public Optional<ChunkPos> getConnectedRoom() { return Optional.ofNullable(roomChunk); }

    /**
     * Only the base block entity data passes through here; the real machine also saves its own
     * data.
     */
    @Override
    public void load(CompoundTag tag) { super.load(tag); }

    @Override
    protected void saveAdditional(CompoundTag tag) { super.saveAdditional(tag); }
}
