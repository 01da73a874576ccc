// Stand-in for Minecraft's PoweredRailBlock: the powered rail and the activator rail.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.RailShape;

public class PoweredRailBlock extends Block {

    public static final Property<RailShape> SHAPE = new Property<>("shape");
    public static final Property<Boolean> POWERED = new Property<>("powered");

    public PoweredRailBlock(String id) {
        super(id, 0);
        // Unlike Minecraft, no WATERLOGGED value is set, so reading it throws.
        registerDefaultState(defaultBlockState().setValue(SHAPE, RailShape.NORTH_SOUTH).setValue(POWERED, false));
    }
}
