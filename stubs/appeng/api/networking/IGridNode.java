// Stands in for AE2's grid node: what it was built with, and its connections.
package appeng.api.networking;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public interface IGridNode {
    List<IGridConnection> getConnections();
    boolean hasFlag(GridFlags flag);
    double getIdlePowerUsage();
    boolean isInWorldNode();
    ItemStack getVisualRepresentation();
}
