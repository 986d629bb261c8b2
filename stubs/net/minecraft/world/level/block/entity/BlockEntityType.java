// Stands in for Minecraft's block entity type; nothing here reads it.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T extends BlockEntity> { }
