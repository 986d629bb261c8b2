// Stands in for Minecraft's level (a plain one is a client level): its block entities.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(new ResourceLocation("minecraft", "dimension"), new ResourceLocation("minecraft", "overworld"));
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        // The entity is stored without checking the block at its position, where Minecraft skips
        // an entity whose block has no block entity.
        blockEntities.put(blockEntity.m_58899_(), blockEntity);
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
    }

    public void removeBlockEntity(BlockPos pos) {
        final BlockEntity blockEntity = blockEntities.remove(pos);
        if (blockEntity != null) blockEntity.setRemoved();
    }
}
