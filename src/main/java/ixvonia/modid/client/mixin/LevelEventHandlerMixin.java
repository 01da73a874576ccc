package ixvonia.modid.client.mixin;

import net.minecraft.client.renderer.LevelEventHandler;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ixvonia.modid.IxvoniaConfig;

@Mixin(LevelEventHandler.class)
public abstract class LevelEventHandlerMixin {

    /**
     * Set when levelEvent stores a state. It is cleared as each levelEvent begins, so an event that
     * stores none sees null rather than the state from an earlier event.
     */
    private BlockState ixvonia$currentDestroyedState;

    @Inject(method = "levelEvent", at = @At("HEAD"))
    private void ixvonia$forgetDestroyedState(CallbackInfo ci) {
        this.ixvonia$currentDestroyedState = null;
    }

    // Remembers the block state stored in levelEvent so the following sound call can check its block
    @ModifyVariable(method = "levelEvent", at = @At("STORE"), ordinal = 0)
    private BlockState ixvonia$captureDestroyedState(BlockState state) {
        this.ixvonia$currentDestroyedState = state;
        return state;
    }

    // Argument index 3 of playLocalSound is the volume
    @ModifyArg(method = "levelEvent",at = @At(value = "INVOKE", target = "Lnet/minecraft/client/multiplayer/ClientLevel;playLocalSound(Lnet/minecraft/core/BlockPos;Lnet/minecraft/sounds/SoundEvent;Lnet/minecraft/sounds/SoundSource;FFZ)V"), index = 3)
    private float ixvonia$scalePortalBreakVolume(float volume) {

        // Only broken nether portal blocks are scaled. Slider 25 turns a volume of 1.0 into 0.25.
        // Every other sound in levelEvent passes through unchanged.
        if (this.ixvonia$currentDestroyedState != null
                && this.ixvonia$currentDestroyedState.getBlock() instanceof NetherPortalBlock) {
            return volume * (IxvoniaConfig.PORTAL_BREAK_VOLUME.sliderValue.intValue() / 100.0f);
        }
        return volume;
    }

}
