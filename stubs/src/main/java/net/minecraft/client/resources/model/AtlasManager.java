// Stand-in for Minecraft's AtlasManager: resolves a sprite id to its sprite.
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.sprite.SpriteId;

public class AtlasManager {

    public TextureAtlasSprite get(SpriteId id) {
        return new TextureAtlasSprite(id.texture());
    }
}
