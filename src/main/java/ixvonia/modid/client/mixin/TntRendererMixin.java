/*
 * Stops primed TNT from rendering as lit when DISABLE_TNT_FLASH is enabled. It does this by
 * answering false from the static isLit check before that check's fuse-based test runs, so the
 * fuse argument is ignored.
 */
package ixvonia.modid.client.mixin;

import net.minecraft.client.renderer.entity.TntRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ixvonia.modid.IxvoniaConfig;

@Mixin(TntRenderer.class)
public abstract class TntRendererMixin {

    @Inject(method = "isLit", at = @At("HEAD"), cancellable = true)
    private static void ixvonia$disableFlash(float fuse, CallbackInfoReturnable<Boolean> cir) {
        if (IxvoniaConfig.DISABLE_TNT_FLASH.enabled) {
            cir.setReturnValue(false);
        }
    }
}
