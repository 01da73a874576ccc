// Stand-in for Minecraft's BlockState: a block and its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public class BlockState {

    private final Block block;
    private final Map<Property<?>, Object> values;

    public BlockState(Block block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return block;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property + " of " + block);
        return (T) values.get(property);
    }

    public <T> BlockState setValue(Property<T> property, T value) {
        Map<Property<?>, Object> copy = new HashMap<>(values);
        copy.put(property, value);
        return new BlockState(block, copy);
    }

    public boolean is(TagKey<Block> tag) {
        return tag.members().contains(block);
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean canBeReplaced() {
        return block.has(Block.REPLACEABLE);
    }

    /**
     * Ignores level, position and face, unlike Minecraft, which checks the face's shape.
     */
    public boolean isFaceSturdy(Level level, BlockPos pos, Direction face) {
        return block.has(Block.STURDY);
    }

    public boolean isRedstoneConductor(Level level, BlockPos pos) {
        return block.has(Block.CONDUCTOR);
    }

    /** The power this block gives out towards the given side. */
    public int getSignal(Level level, BlockPos pos, Direction direction) {
        // Ignores the direction: a POWER block gives 15 to every side, though Minecraft's torch
        // gives none upward.
        return block.has(Block.POWER) ? 15 : 0;
    }

    public FluidState getFluidState() {
        return new FluidState(block.fluid);
    }
}
