// Stands in for Minecraft's block entity: its level, position, state, removal flag and saving.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    protected Level f_58857_;
    protected BlockPos f_58858_;
    private final BlockState blockState;
    private boolean removed;

    /**
     * The type argument is dropped, unlike Minecraft, which keeps it for the entity's type getter.
     */
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.f_58858_ = pos;
        this.blockState = state;
    }

    public BlockPos m_58899_() { return f_58858_; }

    public BlockState m_58900_() { return blockState; }

    public void setLevel(Level level) { this.f_58857_ = level; }

    public void load(CompoundTag tag) { }

    protected void saveAdditional(CompoundTag tag) { }

    public CompoundTag saveWithoutMetadata() {
        final CompoundTag tag = new CompoundTag();
        saveAdditional(tag);
        return tag;
    }

    public boolean isRemoved() { return removed; }

    public void setRemoved() { removed = true; }

    public void clearRemoved() { removed = false; }
}
