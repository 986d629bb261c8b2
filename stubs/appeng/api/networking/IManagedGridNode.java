// Stands in for AE2's managed grid node: settings kept until create builds the node.
package appeng.api.networking;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface IManagedGridNode {
    IManagedGridNode setInWorldNode(boolean inWorldNode);
    IManagedGridNode setTagName(String tagName);
    IManagedGridNode setVisualRepresentation(ItemStack visual);
    IManagedGridNode setIdlePowerUsage(double usage);
    IManagedGridNode setFlags(GridFlags... flags);
    void create(Level level, BlockPos pos);
    void destroy();
    IGridNode getNode();
    void loadFromNBT(CompoundTag tag);
    void saveToNBT(CompoundTag tag);
}
