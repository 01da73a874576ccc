// Stand-in for Minecraft's FluidTags: lava and water.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidTags {
    /**
     * Minecraft's tags also hold the flowing variants.
     */
    public static final TagKey<Fluid> WATER = new TagKey<>(Identifier.withDefaultNamespace("water"), Set.of(Fluids.WATER));
    public static final TagKey<Fluid> LAVA = new TagKey<>(Identifier.withDefaultNamespace("lava"), Set.of(Fluids.LAVA));
}
