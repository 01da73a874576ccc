// Stand-in for Minecraft's LeavesBlock: DISTANCE runs from 1 to 7, 7 by default.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public class LeavesBlock extends Block {

    public static final Property<Integer> DISTANCE = new Property<>("distance");

    public LeavesBlock(String id) {
        super(id, STURDY);
        registerDefaultState(defaultBlockState().setValue(DISTANCE, 7));
    }
}
