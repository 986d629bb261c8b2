// Stands in for Compact Machines' tunnel wall: its type, machine, own load and save, and placing it.
package dev.compactmods.machines.tunnel;

import dev.compactmods.machines.api.tunnels.TunnelDefinition;
import dev.compactmods.machines.location.LevelBlockPosition;
import dev.compactmods.machines.tunnel.graph.TunnelConnectionGraph;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class TunnelWallEntity extends BlockEntity {
    private LevelBlockPosition connectedMachine;
    private TunnelDefinition tunnelType;

    public TunnelWallEntity(BlockPos pos, TunnelDefinition tunnelType, LevelBlockPosition connectedMachine) {
        super(null, pos, new BlockState(new Block("Tunnel Wall")));
        this.tunnelType = tunnelType;
        this.connectedMachine = connectedMachine;
    }

    public static TunnelWallEntity place(ServerLevel level, ChunkPos room, BlockPos pos, TunnelDefinition type, LevelBlockPosition machine) {
        final TunnelWallEntity wall = new TunnelWallEntity(pos, type, machine);
        level.setBlockEntity(wall);
        TunnelConnectionGraph.forRoom(level, room).registerTunnel(pos);
        return wall;
    }

    @Override
    public void load(CompoundTag tag) { super.load(tag); }

    /**
     * Nothing is written here beyond the base class, unlike Compact Machines' tunnel wall, which
     * saves its tunnel type and bound machine.
     */
    @Override
    protected void saveAdditional(CompoundTag tag) { super.saveAdditional(tag); }
}
