/*
 * Removes the lava movement penalty when LAVA_SLOWNESS is enabled. shouldTravelInFluid reports
 * false for entities in lava but not in water, and a lava jumpInLiquid from the ground is replaced
 * with a normal ground jump. Both hooks leave vanilla behaviour in place when the option is off.
 */
package ixvonia.modid.mixin;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ixvonia.modid.IxvoniaConfig;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {

    @Shadow private int noJumpDelay;

    @Inject(method = "shouldTravelInFluid", at = @At("HEAD"), cancellable = true)
    private void ixvonia$noLavaSlowdown(FluidState fluidState, CallbackInfoReturnable<Boolean> cir) {
        LivingEntity self = (LivingEntity)(Object)this;
        // Entities that are also in water keep vanilla fluid travel, so mixed water and lava still
        // uses fluid movement.
        if (IxvoniaConfig.LAVA_SLOWNESS.enabled && self.isInLava() && !self.isInWater()) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "jumpInLiquid", at = @At("HEAD"), cancellable = true)
    private void ixvonia$fullJumpInLava(TagKey<Fluid> fluidTag, CallbackInfo ci) {
        if (!IxvoniaConfig.LAVA_SLOWNESS.enabled) {
            return;
        }

        if (!fluidTag.equals(FluidTags.LAVA)) {
            return;
        }

        // A positive noJumpDelay falls through to vanilla. After a jump it is set to 10, so the
        // following calls fall through until it reaches zero again.
        if (this.noJumpDelay > 0) {
            return;
        }

        LivingEntity self = (LivingEntity)(Object)this;
        if (!self.onGround()) {
            return;
        }

        self.jumpFromGround();
        this.noJumpDelay = 10;

        // Cancelling only after a real jump means airborne or delayed entities still get the
        // vanilla jumpInLiquid behaviour.
        ci.cancel();
    }
}
