/*
 * Replaces the sprite for the on-screen fire overlay with the soul fire texture when
 * SOUL_FIRE_BLUE_TINT is enabled and SoulFireState reports blue burning. In every other case,
 * submitFire keeps the sprite it was passed.
 */
package ixvonia.modid.client.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ScreenEffectRenderer;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.sprite.SpriteId;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import ixvonia.modid.IxvoniaConfig;
import ixvonia.modid.client.SoulFireState;

@Mixin(ScreenEffectRenderer.class)
public abstract class ScreenEffectRendererMixin {

    /**
     * This is the sprite id for soul_fire_1 in the block atlas. The atlas manager resolves it
     * again on each call where the swap applies.
     */
    private static final SpriteId SOUL_FIRE_OVERLAY = Sheets.BLOCKS_MAPPER.defaultNamespaceApply("soul_fire_1");

    @ModifyVariable(method = "submitFire", at = @At("HEAD"), argsOnly = true)
    private static TextureAtlasSprite ixvonia$swapFireOverlay(TextureAtlasSprite sprite) {
        if (IxvoniaConfig.SOUL_FIRE_BLUE_TINT.enabled && SoulFireState.isBurningBlue()) {
            return Minecraft.getInstance().getAtlasManager().get(SOUL_FIRE_OVERLAY);
        }
        return sprite;
    }
}
