/*
 * Operations shared by both grid-node hosts, the compact machine and the tunnel wall: rebuilding
 * the node, describing it, and linking or unlinking it from its peers.
 */
package giselle.compactmachines_aet.common;

import net.minecraft.world.item.ItemStack;

public interface NodeBlockExtension {

    public void compactmachines_aet$recreate();
    public ItemStack compactmachines_aet$getItemFromBlockEntity();
    public int compactmachines_aet$getIdlePowerUsage();
    public boolean compactmachines_aet$isInWorldNode();
    public boolean compactmachines_aet$isDenseNode();
    public void compactmachines_aet$disconnectSelf();
    public void compactmachines_aet$connectSelf();

}
