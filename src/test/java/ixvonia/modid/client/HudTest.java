/*
 * Checks the numbers the HUD draws for the aimed block: a powered rail's power level, and seven
 * minus a leaf block's distance. hud aims at the block's top face, runs one tick and returns the
 * strings drawn in that frame, so an empty list means nothing was shown. Both displays are
 * switched on once for the class, and each test gets a fresh ClientLevel so blocks placed by
 * earlier tests are gone.
 */
package ixvonia.modid.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ixvonia.modid.IxvoniaConfig;
import ixvonia.modid.Start;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.PoweredRailBlock;
import net.minecraft.world.level.block.state.properties.RailShape;

class HudTest {

    static Minecraft client;

    @BeforeAll
    static void start() throws Exception {
        client = Start.launch();
        IxvoniaConfig.RAIL_POWER_DISPLAY.enabled = true;
        IxvoniaConfig.LEAF_LOG_DISTANCE_DISPLAY.enabled = true;
    }

    @BeforeEach
    void newLevel() {
        client.level = new ClientLevel();
    }

    private List<String> hud(BlockPos aimed) {
        Start.aim(client, aimed, Direction.UP);
        client.runTick();
        return client.gameRenderer.lastFrame.texts.stream().map(t -> t.text().getString()).toList();
    }

    /**
     * Places a rail of the given block with its shape and powered properties set, replacing
     * whatever was at that position.
     */
    private void rail(Block block, int x, int y, int z, RailShape shape, boolean powered) {
        client.level.setBlock(new BlockPos(x, y, z), block.defaultBlockState()
                .setValue(PoweredRailBlock.SHAPE, shape).setValue(PoweredRailBlock.POWERED, powered), 3);
    }

    /** Powered rails from z = 0 to z = length - 1, fed by a block of redstone north of z = 0. */
    private void line(int length) {
        // The source sits at z = -1, so the rail at z = 0 is its neighbour and gets the highest
        // shown level.
        client.level.setBlock(new BlockPos(0, 64, -1), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        for (int z = 0; z < length; z++) rail(Blocks.POWERED_RAIL, 0, 64, z, RailShape.NORTH_SOUTH, true);
    }

    @Test
    void railPowerShowsTheComputedLevel() {
        // The shown level drops by one per rail away from the source: 9 at z = 0, 6 at z = 3 and 1
        // at z = 8. The rail at z = 9 would be 0, so it shows nothing.
        line(10);
        assertEquals(List.of("9"), hud(new BlockPos(0, 64, 0)));
        assertEquals(List.of("6"), hud(new BlockPos(0, 64, 3)));
        assertEquals(List.of("1"), hud(new BlockPos(0, 64, 8)));
        assertEquals(List.of(), hud(new BlockPos(0, 64, 9)));
        // A second source past the far end gives the nearer source's level: z = 8 is two rails
        // from z = 10 and now shows 8 instead of 1.
        client.level.setBlock(new BlockPos(0, 64, 10), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        assertEquals(List.of("8"), hud(new BlockPos(0, 64, 8)));
        // A rail whose powered property is false shows nothing, whatever its distance from a
        // source.
        rail(Blocks.POWERED_RAIL, 0, 64, 3, RailShape.NORTH_SOUTH, false);
        assertEquals(List.of(), hud(new BlockPos(0, 64, 3)));
        IxvoniaConfig.RAIL_POWER_DISPLAY.enabled = false;
        assertEquals(List.of(), hud(new BlockPos(0, 64, 0)));
        IxvoniaConfig.RAIL_POWER_DISPLAY.enabled = true;
    }

    @Test
    void railChainStopsAtAnotherAxisOrAnotherRailType() {
        line(6);
        // The chain from z = 4 back to the source is cut first by a rail on the other axis and
        // then by a rail of another type. Restoring the powered north-south rail gives 5, which is
        // 9 - 4.
        rail(Blocks.POWERED_RAIL, 0, 64, 2, RailShape.EAST_WEST, true);
        assertEquals(List.of(), hud(new BlockPos(0, 64, 4)));
        rail(Blocks.ACTIVATOR_RAIL, 0, 64, 2, RailShape.NORTH_SOUTH, true);
        assertEquals(List.of(), hud(new BlockPos(0, 64, 4)));
        rail(Blocks.POWERED_RAIL, 0, 64, 2, RailShape.NORTH_SOUTH, true);
        assertEquals(List.of("5"), hud(new BlockPos(0, 64, 4)));
    }

    @Test
    void railChainFollowsSlopesAndEndsWithoutASource() {
        line(1);
        // The chain climbs from y = 64 to 65 and back down through two ascending rails. Each
        // sloped rail counts as one step, so z = 3 shows 6, as it would on flat ground.
        rail(Blocks.POWERED_RAIL, 0, 65, 1, RailShape.ASCENDING_SOUTH, true);
        rail(Blocks.POWERED_RAIL, 0, 64, 2, RailShape.ASCENDING_NORTH, true);
        rail(Blocks.POWERED_RAIL, 0, 64, 3, RailShape.NORTH_SOUTH, true);
        assertEquals(List.of("6"), hud(new BlockPos(0, 64, 3)));

        newLevel();
        // Powered rails with no redstone block anywhere along the chain show nothing, even though
        // each one is powered.
        for (int i = 0; i < 4; i++) rail(Blocks.POWERED_RAIL, i, 70, 0, RailShape.EAST_WEST, true);
        assertEquals(List.of(), hud(new BlockPos(1, 70, 0)));
    }

    @Test
    void leafDistanceShowsSevenMinusDistance() {
        BlockPos pos = new BlockPos(3, 80, 3);
        client.level.setBlock(pos, Blocks.OAK_LEAVES.defaultBlockState().setValue(LeavesBlock.DISTANCE, 1), 3);
        // Distance 1 shows 7 - 1 = 6. The default leaves state and a non-leaf block both show no
        // number.
        assertEquals(List.of("6"), hud(pos));
        client.level.setBlock(pos, Blocks.OAK_LEAVES.defaultBlockState(), 3);
        assertEquals(List.of(), hud(pos));
        client.level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        assertEquals(List.of(), hud(pos));
    }
}
