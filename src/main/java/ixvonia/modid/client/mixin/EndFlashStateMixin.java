/*
 * Suppresses the End flash when DISABLE_END_FLASH is on by short-circuiting both the intensity
 * query and the check for a flash starting this tick; with the option off, the original methods
 * run unchanged.
 */
package ixvonia.modid.client.mixin;

import net.minecraft.client.renderer.EndFlashState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ixvonia.modid.IxvoniaConfig;

@Mixin(EndFlashState.class)
public abstract class EndFlashStateMixin {

    @Inject(method = "getIntensity", at = @At("HEAD"), cancellable = true)
    private void ixvonia$noFlashIntensity(float partialTicks, CallbackInfoReturnable<Float> cir) {
        // Returning 0 at HEAD skips the original calculation entirely, so partialTicks goes
        // unused.
        if (IxvoniaConfig.DISABLE_END_FLASH.enabled) {
            cir.setReturnValue(0.0f);
        }
    }

    @Inject(method = "flashStartedThisTick", at = @At("HEAD"), cancellable = true)
    private void ixvonia$noFlashStart(CallbackInfoReturnable<Boolean> cir) {
        if (IxvoniaConfig.DISABLE_END_FLASH.enabled) {
            cir.setReturnValue(false);
        }
    }
}
