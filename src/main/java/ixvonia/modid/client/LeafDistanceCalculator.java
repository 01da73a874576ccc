package ixvonia.modid.client;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Breadth-First Search starting from a candidate position adjacent to the looked-at block face.
 * It returns all leaf positions reachable within distance <= {@link #MAX_DISTANCE}.
 * <p>
 * This is a pure logic class with no rendering dependencies.
 */
public class LeafDistanceCalculator {

    /**
     * The root sits at distance 0, so leaves can be found from step 1 up to step 6.
     */
    private static final int MAX_DISTANCE = 6;

    /**
     * Performs a BFS starting from {@code candidateLogPos} through leaf blocks and returns all leaf
     * positions reachable within {@link #MAX_DISTANCE} steps (6-connectivity, face neighbours).
     *
     * @param level           the level to query block states from
     * @param candidateLogPos the position where a log would be placed; the BFS root at distance 0
     * @return a set of leaf BlockPos within range
     */
    public static Set<BlockPos> collectConnectedLeaves(
            Level level,
            BlockPos candidateLogPos
    ) {
        Set<BlockPos> leaves  = new HashSet<>();
        Map<BlockPos, Integer> bestDistance = new HashMap<>();
        Deque<BlockPos> queue = new ArrayDeque<>();

        // The candidate position is the BFS root — distance 0.
        bestDistance.put(candidateLogPos, 0);
        queue.add(candidateLogPos);

        while (!queue.isEmpty()) {
            BlockPos pos = queue.poll();
            // Never null: every queued position was put into bestDistance before being queued.
            int dist = bestDistance.get(pos);

            // Positions at the limit are not expanded, so no leaf farther than MAX_DISTANCE steps
            // is ever added.
            if (dist >= MAX_DISTANCE) continue;

            for (Direction dir : Direction.values()) {
                BlockPos neighbor = pos.relative(dir);
                int newDist = dist + 1;

                Integer existing = bestDistance.get(neighbor);
                // Skips neighbours already reached by an equal or shorter path. In BFS the first
                // visit is the shortest, so each position is queued at most once.
                if (existing != null && existing <= newDist) continue;

                BlockState state = level.getBlockState(neighbor);
                Block block = state.getBlock();

                // Only leaf blocks are entered. Any other block stops the path there, and the root
                // itself is never added to the result.
                if (block instanceof LeavesBlock) {
                    bestDistance.put(neighbor, newDist);
                    leaves.add(neighbor);
                    queue.add(neighbor);
                }
            }
        }

        return leaves;
    }
}
