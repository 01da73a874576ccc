// Stand-in for Minecraft's Sheets: the block atlas's sprite mapper.
package net.minecraft.client.renderer;

import net.minecraft.client.resources.model.SpriteMapper;
import net.minecraft.resources.Identifier;

public final class Sheets {
    public static final SpriteMapper BLOCKS_MAPPER = new SpriteMapper(Identifier.withDefaultNamespace("textures/atlas/blocks.png"), "block");
}
