/*
 * Methods mixed into compact machine block entities: a position-keyed table of tunnel links plus a
 * set of dense tunnel positions, whose emptiness decides whether the machine's node is dense.
 */
package giselle.compactmachines_aet.common;

import java.util.Map;

import net.minecraft.core.BlockPos;

public interface CompactMachineExtension extends NodeBlockExtension {
    public Map<BlockPos, CompactMachineConnectionWrapper> compactmachines_aet$getConnections();
    public CompactMachineConnectionWrapper compactmachines_aet$getConnection(BlockPos pos);
    public void compactmachines_aet$setConnection(BlockPos pos, CompactMachineConnectionWrapper connection);
    public void compactmachines_aet$addDense(BlockPos pos);
    public void compactmachines_aet$removeDense(BlockPos pos);
}
