/*
 * Gives compact machines and tunnel walls each an Applied Energistics managed grid node and ties
 * its lifetime to block entity events. When a block entity is un-removed, node creation waits for
 * its first tick; create configures the node from the NodeBlockExtension methods, creates it in
 * the level and then links peers through connectSelf. Removal destroys the node and then
 * disconnects, and recreate builds a new node so changed settings take effect. Node state is saved
 * and loaded under a namespaced NBT key.
 */
package giselle.compactmachines_aet.common.mixin;

import appeng.api.networking.GridFlags;
import appeng.api.networking.GridHelper;
import appeng.api.networking.IManagedGridNode;
import appeng.me.helpers.BlockEntityNodeListener;
import appeng.me.helpers.IGridConnectedBlockEntity;

import dev.compactmods.machines.machine.CompactMachineBlockEntity;
import dev.compactmods.machines.tunnel.TunnelWallEntity;

import giselle.compactmachines_aet.CompactMachines_AET;
import giselle.compactmachines_aet.common.NodeBlockExtension;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = {CompactMachineBlockEntity.class, TunnelWallEntity.class}, remap = false)
public abstract class NodeBlockEntityMixin extends BlockEntityMixin implements NodeBlockExtension, IGridConnectedBlockEntity {

    private final BlockEntity compactmachines_aet$self = (BlockEntity) (Object) this;
    // Built in the field initializer, so every instance has a node object before load reads NBT
    // into it.
    private IManagedGridNode compactmachines_aet$mainNode = compactmachines_aet$createMainNode();

    private IManagedGridNode compactmachines_aet$createMainNode() {
        return GridHelper.createManagedNode(this, BlockEntityNodeListener.INSTANCE)
                .setInWorldNode(true)
                .setTagName("proxy");
    }

    public IManagedGridNode getMainNode() {
        return compactmachines_aet$mainNode;
    }

    public void saveChanges() { }

    private void compactmachines_aet$onReady(BlockEntity self) {
        compactmachines_aet$create();
    }

    @Override
    protected void compactmachines_aet$onSetRemoved() {
        super.compactmachines_aet$onSetRemoved();
        compactmachines_aet$destroy();
    }

    @Override
    protected void compactmachines_aet$onClearRemoved() {
        super.compactmachines_aet$onClearRemoved();
        // GridHelper.onFirstTick defers node creation to the block entity's first tick instead of
        // running it inside clearRemoved.
        GridHelper.onFirstTick(compactmachines_aet$self, this::compactmachines_aet$onReady);
    }

    @Override
    public void compactmachines_aet$recreate() {
        compactmachines_aet$destroy();
        // A new node starts without flags, so DENSE_CAPACITY from the old node does not carry over
        // once the dense state turns off.
        compactmachines_aet$mainNode = compactmachines_aet$createMainNode();
        compactmachines_aet$create();
    }

    private void compactmachines_aet$create() {
        compactmachines_aet$mainNode.setInWorldNode(compactmachines_aet$isInWorldNode());
        compactmachines_aet$mainNode.setVisualRepresentation(compactmachines_aet$getItemFromBlockEntity());
        compactmachines_aet$mainNode.setIdlePowerUsage(this.compactmachines_aet$getIdlePowerUsage());
        if (compactmachines_aet$isDenseNode())  {
            compactmachines_aet$mainNode.setFlags(GridFlags.DENSE_CAPACITY);
        }
        getMainNode().create(f_58857_, f_58858_);
        // Linking comes after create, because connect returns without linking while either grid
        // node is null.
        compactmachines_aet$connectSelf();
    }

    private void compactmachines_aet$destroy() {
        getMainNode().destroy();
        compactmachines_aet$disconnectSelf();
    }

    @Inject(method = "load", remap = true, at = @At("tail"), cancellable = false)
    private void load(CompoundTag tag, CallbackInfo ci) {
        // Reads the compound that saveAdditional wrote under the same rl("main_node") key.
        getMainNode().loadFromNBT(tag.m_128469_(CompactMachines_AET.rl("main_node").toString()));
    }

    @Inject(method = "saveAdditional", remap = true, at = @At("tail"), cancellable = false)
    public void saveAdditional(CompoundTag tag, CallbackInfo ci) {
        // The node data must be attached to the saved tag, a looked-up missing compound is detached
        final CompoundTag mainNodeTag = new CompoundTag();
        getMainNode().saveToNBT(mainNodeTag);
        tag.m_128365_(CompactMachines_AET.rl("main_node").toString(), mainNodeTag);
    }

}
