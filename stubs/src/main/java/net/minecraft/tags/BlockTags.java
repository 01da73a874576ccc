// Stand-in for Minecraft's BlockTags: the rails tag.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BlockTags {
    /**
     * Minecraft's tag also includes the detector rail.
     */
    public static final TagKey<Block> RAILS = new TagKey<>(Identifier.withDefaultNamespace("rails"),
            Set.of(Blocks.RAIL, Blocks.POWERED_RAIL, Blocks.ACTIVATOR_RAIL));
}
