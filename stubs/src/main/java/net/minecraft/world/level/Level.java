// Stand-in for Minecraft's Level: the blocks a run sets (air elsewhere), redstone signals and the game time.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class Level {

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected long gameTime;

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Ignores flags and bounds, always true; Minecraft updates by the flags and refuses
        // positions outside the world.
        blocks.put(pos, state);
        return true;
    }

    /**
     * Ignores dropBlock; Minecraft drops the block's loot when it is true.
     */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        levelEvent(2001, pos, Block.getId(state));
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public void levelEvent(int type, BlockPos pos, int data) {
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    /** The power that the block at pos gives out towards direction. */
    public int getSignal(BlockPos pos, Direction direction) {
        return getBlockState(pos).getSignal(this, pos, direction);
    }

    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction direction : Direction.values()) {
            if (getSignal(pos.relative(direction), direction) > 0) return true;
        }
        return false;
    }

    public int getMinY() {
        return -64;
    }

    public int getMaxY() {
        return 319;
    }

    public long getGameTime() {
        return gameTime;
    }
}
