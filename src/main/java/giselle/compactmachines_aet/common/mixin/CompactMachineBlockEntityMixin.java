/*
 * Adds the machine side of the grid link to compact machine block entities. It stores one wrapper
 * per tunnel wall position and a set of dense tunnel positions; whenever that set switches between
 * empty and non-empty, the node is rebuilt so its dense flag matches. connectSelf finds the
 * machine's room in the compact dimension and links every in-world tunnel wall there, and
 * disconnectSelf destroys each stored link while keeping the wrapper entries.
 */
package giselle.compactmachines_aet.common.mixin;

import dev.compactmods.machines.api.dimension.CompactDimension;
import dev.compactmods.machines.machine.CompactMachineBlockEntity;
import dev.compactmods.machines.tunnel.TunnelWallEntity;
import dev.compactmods.machines.tunnel.graph.TunnelConnectionGraph;

import giselle.compactmachines_aet.CompactMachines_AET;
import giselle.compactmachines_aet.common.CompactMachineConnectionWrapper;
import giselle.compactmachines_aet.common.CompactMachineExtension;
import giselle.compactmachines_aet.common.TunnelWallExtension;
import giselle.compactmachines_aet.common.config.ModServerConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = CompactMachineBlockEntity.class, remap = false)
public abstract class CompactMachineBlockEntityMixin extends BlockEntity implements CompactMachineExtension {

    @Shadow private ChunkPos roomChunk;

    /**
     * The cast goes through Object because, to the compiler, the mixin class is not a subtype of
     * CompactMachineBlockEntity.
     */
    private final CompactMachineBlockEntity compactmachines_aet$self = (CompactMachineBlockEntity) (Object) this;
    /**
     * Keyed by tunnel wall position; disconnect clears a wrapper's connection but leaves its entry
     * in this map.
     */
    private final Map<BlockPos, CompactMachineConnectionWrapper> compactmachines_aet$connections = new HashMap<>();
    private final Set<BlockPos> compactmachines_aet$denses = new HashSet<>();
    /**
     * Cached result of the dense set being non-empty, compared in updateDenseNode so the node is
     * rebuilt only on a change.
     */
    private boolean compactmachines_aet$isDenseNode;

    public CompactMachineBlockEntityMixin(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public ItemStack compactmachines_aet$getItemFromBlockEntity() {
       return new ItemStack(this.m_58900_().m_60734_());
    }

    @Override
    public int compactmachines_aet$getIdlePowerUsage() {
        return  ModServerConfig.COMPACT_MACHINE_USAGE.get();
    }

    @Override
    public boolean compactmachines_aet$isInWorldNode() {
        // Always true, so create keeps the machine's node as an in-world node.
        return true;
    }

    @Override
    public boolean compactmachines_aet$isDenseNode() {
        return compactmachines_aet$isDenseNode;
    }

    @Override
    public void compactmachines_aet$removeDense(BlockPos pos) {
        if (compactmachines_aet$denses.remove(pos)) compactmachines_aet$updateDenseNode();
    }

    @Override
    public void compactmachines_aet$addDense(BlockPos pos) {
        if (compactmachines_aet$denses.add(pos)) compactmachines_aet$updateDenseNode();
    }

    /**
     * Example: with one dense wall, removing it empties the set, the flag flips from true to false
     * and the node is recreated; adding a second dense wall leaves the flag true, so nothing is
     * rebuilt.
     */
    private void compactmachines_aet$updateDenseNode() {
        final boolean isDenseNode = !compactmachines_aet$denses.isEmpty();
        if (this.compactmachines_aet$isDenseNode != isDenseNode) {
            this.compactmachines_aet$isDenseNode = isDenseNode;
            this.compactmachines_aet$recreate();
        }
    }

    @Override
    public void compactmachines_aet$disconnectSelf() {
        // Only the connections are destroyed; the wrappers stay in the map, and a later connect
        // replaces them through setConnection.
        this.compactmachines_aet$connections.values().forEach(CompactMachines_AET::disconnect);
    }

    @Override
    public void compactmachines_aet$connectSelf() {
        // Links are built only on a server level; on any other level this does nothing.
        if (this.f_58857_ instanceof ServerLevel machineLevel) {
            final ServerLevel compactLevel = CompactDimension.forServer(machineLevel.m_7654_());
            if (compactLevel == null) return;
            // A machine with no connected room has no tunnels to link.
            final ChunkPos roomChunk = compactmachines_aet$self.getConnectedRoom().orElse(null);
            if (roomChunk == null) return;
            final TunnelConnectionGraph tunnelGraph = TunnelConnectionGraph.forRoom(compactLevel, roomChunk);
            tunnelGraph.tunnels().forEach(node -> {
                final BlockEntity blockEntity = compactLevel.m_7702_(node.location());
                // Walls that report themselves as not in-world nodes are skipped.
                if (blockEntity instanceof TunnelWallEntity tunnelWall && ((TunnelWallExtension) tunnelWall).compactmachines_aet$isInWorldNode()) {
                    CompactMachines_AET.connect(this.compactmachines_aet$self, tunnelWall);
                }
            });
        }
    }

    @Override
    public Map<BlockPos, CompactMachineConnectionWrapper> compactmachines_aet$getConnections() {
        // Returns a copy, so later setConnection calls do not change a map a caller is iterating.
        return new HashMap<>(this.compactmachines_aet$connections);
    }

    @Override
    public CompactMachineConnectionWrapper compactmachines_aet$getConnection(BlockPos pos) {
        return this.compactmachines_aet$connections.get(pos);
    }

    @Override
    public void compactmachines_aet$setConnection(BlockPos pos, CompactMachineConnectionWrapper connection) {
        this.compactmachines_aet$connections.put(pos, connection);
    }

}
