// Stand-in for Minecraft's ScreenEffectRenderer: the first-person fire overlay, recording the sprite drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class ScreenEffectRenderer {

    public static final List<TextureAtlasSprite> FIRE_SPRITES = new ArrayList<>();

    public void submit(Minecraft minecraft, PoseStack poseStack) {
        if (minecraft.player != null && minecraft.player.isOnFire()) {
            submitFire(poseStack, minecraft.getAtlasManager().get(Sheets.BLOCKS_MAPPER.defaultNamespaceApply("fire_1")));
        }
    }

    private static void submitFire(PoseStack poseStack, TextureAtlasSprite sprite) {
        // Only records the sprite; Minecraft draws it as two flame quads across the view.
        FIRE_SPRITES.add(sprite);
    }
}
