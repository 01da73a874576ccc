// Stand-in for Minecraft's BlockHitResult: a block and the face aimed at.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {

    private final Direction direction;
    private final BlockPos blockPos;

    /**
     * Drops location and inside, which Minecraft's BlockHitResult keeps.
     */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
        this.direction = direction;
        this.blockPos = blockPos;
    }

    @Override
    public Type getType() {
        return Type.BLOCK;
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    public Direction getDirection() {
        return direction;
    }
}
