// Stands in for AE2's block entity with a managed grid node.
package appeng.me.helpers;

import appeng.api.networking.IGridNode;
import appeng.api.networking.IManagedGridNode;

public interface IGridConnectedBlockEntity {
    IManagedGridNode getMainNode();

    void saveChanges();

    default IGridNode getGridNode() { return getMainNode().getNode(); }
}
