/*
 * Scales the volume that sound instances report for five vanilla sounds (explosion, thunder,
 * minecart riding, and piston extend and contract) by percentage sliders in IxvoniaConfig. The
 * injection runs after getVolume has computed its value, so the slider multiplies whatever the
 * sound would otherwise play at, and all other sounds pass through untouched.
 */
package ixvonia.modid.client.mixin;

import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ixvonia.modid.IxvoniaConfig;

@Mixin(AbstractSoundInstance.class)
public abstract class AbstractSoundInstanceMixin {

    /**
     * Each instance's identifier is compared by equals against these constants, and both piston
     * identifiers share one slider.
     */
    private static final Identifier EXPLOSION_SOUND = Identifier.withDefaultNamespace("entity.generic.explode");
    private static final Identifier THUNDER_SOUND = Identifier.withDefaultNamespace("entity.lightning_bolt.thunder");
    private static final Identifier MINECART_SOUND = Identifier.withDefaultNamespace("entity.minecart.riding");
    private static final Identifier PISTON_CONTRACT_SOUND = Identifier.withDefaultNamespace("block.piston.contract");
    private static final Identifier PISTON_EXTEND_SOUND = Identifier.withDefaultNamespace("block.piston.extend");

    /**
     * Running at RETURN keeps the original volume calculation and lets cir.getReturnValueF read
     * its result before the result is replaced.
     */
    @Inject(method = "getVolume", at = @At("RETURN"), cancellable = true)
    private void ixvonia$scaleVolume(CallbackInfoReturnable<Float> cir) {
        AbstractSoundInstance self = (AbstractSoundInstance)(Object) this;
        if (self.getIdentifier().equals(EXPLOSION_SOUND)) {
            // 100 leaves the volume unchanged and 0 silences the sound.
            float scale = IxvoniaConfig.EXPLOSION_VOLUME.sliderValue.intValue() / 100.0f;
            cir.setReturnValue(cir.getReturnValueF() * scale);
        }
        if (self.getIdentifier().equals(THUNDER_SOUND)) {
            // intValue drops any fraction of the slider, so a slider of 75 turns a base volume of
            // 0.8 into 0.8 * 0.75 = 0.6.
            float scale = IxvoniaConfig.THUNDER_VOLUME.sliderValue.intValue() / 100.0f;
            cir.setReturnValue(cir.getReturnValueF() * scale);
        }
        if (self.getIdentifier().equals(MINECART_SOUND)) {
            float scale = IxvoniaConfig.MINECART_VOLUME.sliderValue.intValue() / 100.0f;
            cir.setReturnValue(cir.getReturnValueF() * scale);
        }
        if (self.getIdentifier().equals(PISTON_CONTRACT_SOUND) || self.getIdentifier().equals(PISTON_EXTEND_SOUND)) {
            float scale = IxvoniaConfig.PISTON_VOLUME.sliderValue.intValue() / 100f;
            cir.setReturnValue(cir.getReturnValueF() * scale);
        }
    }
}
