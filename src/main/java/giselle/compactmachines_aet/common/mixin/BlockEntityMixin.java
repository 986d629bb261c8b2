/*
 * Base mixin on every BlockEntity that turns removal and un-removal into overridable hooks, with
 * shadowed level and position fields for subclasses.
 */
package giselle.compactmachines_aet.common.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BlockEntity.class, remap = true)
public abstract class BlockEntityMixin {

    @Shadow(remap = true) protected Level f_58857_;
    @Shadow(remap = true) protected BlockPos f_58858_;

    /**
     * Both injections sit at the head, so the hooks run before the vanilla body; the empty
     * defaults make them no-ops for other block entities.
     */
    @Inject(method = "setRemoved", remap = true, at = @At("head"), cancellable  = false)
    private void setRemoved(CallbackInfo ci) {
        compactmachines_aet$onSetRemoved();
    }

    @Inject(method = "clearRemoved", remap = true, at = @At("head"), cancellable  = false)
    private void clearRemoved(CallbackInfo ci) {
        compactmachines_aet$onClearRemoved();
    }

    protected void compactmachines_aet$onSetRemoved() { }

    protected void compactmachines_aet$onClearRemoved() { }

}
