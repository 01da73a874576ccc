// Stand-in for Minecraft's FluidState: the fluid in a block, or none.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public class FluidState {

    private final Fluid type;

    public FluidState(Fluid type) {
        this.type = type;
    }

    public boolean isEmpty() {
        return type == null;
    }

    public boolean is(TagKey<Fluid> tag) {
        return type != null && tag.members().contains(type);
    }
}
