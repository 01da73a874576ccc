/*
 * Works out on the client how strongly a powered rail is fed, by following straight runs of the
 * same rail block outward for at most eight steps. computeLevel searches a run for the nearest
 * rail that has a non-rail redstone signal beside it and turns that distance into a level from 9
 * down to 1. collectChain instead gathers every position in a run that can be reached from a start
 * rail. Both walks share straightNeighbors and the axis check, so a run stops at a different
 * block, at a rail on the other axis, or at the step limit.
 */
package ixvonia.modid.client;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.PoweredRailBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.RailShape;

public class RailPowerCalculator {

    /**
     * Step limit: the start is distance 0, and any position reached at distance 9 or more is
     * rejected at once.
     */
    private static final int MAX_PROPAGATION = 8;

    /**
     * Returns 0 for a state that is not a powered rail, and also when no source lies in range.
     * Otherwise it returns 9 minus the distance: a rail beside a source gives 9, one three steps
     * away gives 6, and one eight steps away gives 1.
     */
    public static int computeLevel(Level level, BlockPos pos, BlockState state) {
        if (!(state.getBlock() instanceof PoweredRailBlock)) {
            return 0;
        }

        // A fresh visited set for each call keeps separate lookups from affecting each other.
        int distance = findNearestSourceDistance(level, pos, state.getValue(PoweredRailBlock.SHAPE), state, new HashSet<>(), 0);
        if (distance < 0) {
            return 0;
        }

        return MAX_PROPAGATION + 1 - distance;
    }

    /**
     * Adds the start and every same-type rail reachable along its axis within eight steps into the
     * caller's visited set, which may already hold positions from earlier calls; it does nothing
     * if start is not railType.
     */
    public static void collectChain(Level level, BlockPos start, Block railType, Set<BlockPos> visited) {
        BlockState startState = level.getBlockState(start);
        if (startState.getBlock() != railType) {
            return;
        }

        collectChainRecursive(level, start, startState.getValue(PoweredRailBlock.SHAPE), railType, visited, 0);
    }

    private static boolean hasDirectExternalPower(Level level, BlockPos pos) {
        for (Direction dir : Direction.values()) {
            // Neighbours that are themselves rails are skipped here; any other neighbour giving a
            // signal above zero counts as a source.
            if (!level.getBlockState(pos.relative(dir)).is(BlockTags.RAILS) &&
                    level.getSignal(pos.relative(dir), dir) > 0) {
                return true;
            }
        }
        // When no direct signal is found, the result falls back to the level's hasNeighborSignal
        // check.
        return level.hasNeighborSignal(pos);
    }

    /**
     * True when both shapes lie on the north-south axis or both lie on the east-west axis. For
     * example, EAST_WEST with ASCENDING_WEST gives true, while NORTH_SOUTH with EAST_WEST gives
     * false.
     */
    private static boolean sameAxisFamily(RailShape a, RailShape b) {
        return isNorthSouthAxis(a) == isNorthSouthAxis(b)
                && (isNorthSouthAxis(a) || isEastWestAxis(a) == isEastWestAxis(b));
    }

    private static boolean isNorthSouthAxis(RailShape shape) {
        return shape == RailShape.NORTH_SOUTH
                || shape == RailShape.ASCENDING_NORTH
                || shape == RailShape.ASCENDING_SOUTH;
    }

    private static boolean isEastWestAxis(RailShape shape) {
        return shape == RailShape.EAST_WEST
                || shape == RailShape.ASCENDING_EAST
                || shape == RailShape.ASCENDING_WEST;
    }

    private static int findNearestSourceDistance(Level level, BlockPos pos, RailShape approachShape, BlockState originalState, Set<BlockPos> visited, int distance) {
        // visited.add returns false for a position already seen, which stops cycles; unlike the
        // chain walk, a rejected position stays marked here.
        if (distance > MAX_PROPAGATION || !visited.add(pos)) {
            return -1;
        }

        BlockState state = level.getBlockState(pos);
        if (state.getBlock() != originalState.getBlock()) {
            return -1;
        }

        RailShape shape = state.getValue(PoweredRailBlock.SHAPE);
        // The start rail is accepted with any shape, but each later step must stay on the axis of
        // the rail it came from.
        if (distance > 0 && !sameAxisFamily(approachShape, shape)) {
            return -1;
        }

        // Stops at the first source on this path without searching past it.
        if (hasDirectExternalPower(level, pos)) {
            return distance;
        }

        int nearest = -1;
        // Keeps the smallest non-negative distance over the six candidates; -1 means none of them
        // led to a source.
        for (BlockPos neighbor : straightNeighbors(pos, shape)) {
            int result = findNearestSourceDistance(level, neighbor, shape, originalState, visited, distance + 1);
            if (result >= 0 && (nearest < 0 || result < nearest)) {
                nearest = result;
            }
        }

        return nearest;
    }

    private static void collectChainRecursive(Level level, BlockPos pos, RailShape approachShape, Block railType, Set<BlockPos> visited, int distance) {
        if (distance > MAX_PROPAGATION || !visited.add(pos)) {
            return;
        }

        BlockState state = level.getBlockState(pos);
        if (state.getBlock() != railType) {
            // A rejected position is removed from visited, so the caller's set ends up holding
            // only matching rails.
            visited.remove(pos);
            return;
        }

        RailShape shape = state.getValue(PoweredRailBlock.SHAPE);
        if (distance > 0 && !sameAxisFamily(approachShape, shape)) {
            visited.remove(pos);
            return;
        }

        for (BlockPos neighbor : straightNeighbors(pos, shape)) {
            collectChainRecursive(level, neighbor, shape, railType, visited, distance + 1);
        }
    }

    /**
     * For a straight or ascending shape, returns six positions: both ends along the axis at the
     * same height, one block up and one block down, so slopes are followed. Any other shape
     * matches no case and yields an empty list.
     */
    private static List<BlockPos> straightNeighbors(BlockPos pos, RailShape shape) {
        List<BlockPos> result = new ArrayList<>();
        switch (shape) {
            case NORTH_SOUTH, ASCENDING_NORTH, ASCENDING_SOUTH -> {
                result.add(pos.north());
                result.add(pos.south());
                result.add(pos.above().north());
                result.add(pos.above().south());
                result.add(pos.below().north());
                result.add(pos.below().south());
            }
            case EAST_WEST, ASCENDING_EAST, ASCENDING_WEST -> {
                result.add(pos.east());
                result.add(pos.west());
                result.add(pos.above().east());
                result.add(pos.above().west());
                result.add(pos.below().east());
                result.add(pos.below().west());
            }
        }
        return result;
    }
}
