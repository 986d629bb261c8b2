// Stands in for AE2's node listener for block entities.
package appeng.me.helpers;

import appeng.api.networking.IGridNodeListener;

public class BlockEntityNodeListener implements IGridNodeListener<IGridConnectedBlockEntity> {
    public static final BlockEntityNodeListener INSTANCE = new BlockEntityNodeListener();
}
