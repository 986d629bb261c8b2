/*
 * Lets a tunnel wall block entity act as a network node. The wall reports its item and its idle
 * power use, which it reads from the server config and which depends on whether its tunnel
 * definition is dense. It can connect itself to, or disconnect itself from, its linked compact
 * machine through the static helpers on CompactMachines_AET. The resulting connection wrapper is
 * stored per wall and read back through the getter.
 */
package giselle.compactmachines_aet.common.mixin;

import dev.compactmods.machines.api.tunnels.TunnelDefinition;
import dev.compactmods.machines.location.LevelBlockPosition;
import dev.compactmods.machines.machine.CompactMachineBlockEntity;
import dev.compactmods.machines.tunnel.TunnelItem;
import dev.compactmods.machines.tunnel.TunnelWallEntity;

import giselle.compactmachines_aet.CompactMachines_AET;
import giselle.compactmachines_aet.common.CompactMachineExtension;
import giselle.compactmachines_aet.common.TunnelWallConnectionWrapper;
import giselle.compactmachines_aet.common.TunnelWallExtension;
import giselle.compactmachines_aet.common.config.ModServerConfig;
import giselle.compactmachines_aet.common.tunnel.definitions.NetworkTunnelDefinition;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = TunnelWallEntity.class, remap = false)
public abstract class TunnelWallEntityMixin extends BlockEntity implements TunnelWallExtension {
    
    /**
     * The cast through Object gives the wall as its real type, so the static connect and
     * disconnect helpers can receive it.
     */
    private final TunnelWallEntity compactmachines_aet$self = (TunnelWallEntity) (Object) this;
    /**
     * Stays null until the setter is called; nothing here clears or rebuilds it.
     */
    private TunnelWallConnectionWrapper compactmachines_aet$connection;
    
    @Shadow(remap = false)
    private LevelBlockPosition connectedMachine;
    
    @Shadow(remap = false)
    private TunnelDefinition tunnelType;
    
    /**
     * Present only to satisfy the BlockEntity superclass constructor.
     */
    public TunnelWallEntityMixin(BlockEntityType<?> pType, BlockPos pWorldPosition, BlockState pBlockState) {
        super(pType, pWorldPosition, pBlockState);
    }
    
    @Override
    public ItemStack compactmachines_aet$getItemFromBlockEntity() {
        return TunnelItem.createStack(tunnelType);
    }
    
    @Override
    public int compactmachines_aet$getIdlePowerUsage() {
        // Only a dense network tunnel takes the dense value; any other tunnel type falls through
        // to the normal network usage.
        return compactmachines_aet$isDenseNode() ?
                ModServerConfig.DENSE_NETWORK_TUNNEL_USAGE.get() :
                ModServerConfig.NETWORK_TUNNEL_USAGE.get();
    }
    
    @Override
    public boolean compactmachines_aet$isInWorldNode() {
        // Both dense and normal network tunnels count as in-world nodes.
        return tunnelType instanceof NetworkTunnelDefinition;
    }
    
    @Override
    public boolean compactmachines_aet$isDenseNode() {
        return tunnelType instanceof NetworkTunnelDefinition nt && nt.isDense();
    }
    
    @Override
    public void compactmachines_aet$disconnectSelf() {
        // Null is passed as the helper's second argument.
        CompactMachines_AET.disconnect(compactmachines_aet$self, null);
    }
    
    @Override
    public void compactmachines_aet$connectSelf() {
        // Does nothing unless the inherited level is a ServerLevel, so it never runs on the
        // client.
        if (this.f_58857_ instanceof ServerLevel compactLevel) {
            // A wall with no linked machine has nothing to connect to.
            if (connectedMachine == null) {
                return;
            }
            
            // Looks up the machine's own level by its dimension key, which may differ from the
            // wall's level.
            final var machineLevel = compactLevel.m_7654_().m_129880_(connectedMachine.dimensionKey());
            // The level may be missing, or the block there may not be a compact machine; either
            // case silently skips the connection.
            if (machineLevel != null && machineLevel.m_7702_(connectedMachine.getBlockPosition()) instanceof CompactMachineBlockEntity compactMachine) {
                // Connects only when this wall and the machine are both in-world nodes.
                if (compactmachines_aet$isInWorldNode() && ((CompactMachineExtension) compactMachine).compactmachines_aet$isInWorldNode()) {
                    CompactMachines_AET.connect(compactMachine, compactmachines_aet$self);
                }
            }
        }
    }
    
    @Override
    public TunnelWallConnectionWrapper compactmachines_aet$getConnection() {
        return compactmachines_aet$connection;
    }
    
    @Override
    public void compactmachines_aet$setConnection(TunnelWallConnectionWrapper connection) {
        compactmachines_aet$connection = connection;
    }
}
