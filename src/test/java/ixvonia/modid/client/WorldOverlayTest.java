/*
 * Runs the client one tick at a time and checks the render passes collected in RenderPass.DRAWN
 * for three overlays, each switched on by an IxvoniaConfig flag. The overlays are walls while a
 * beacon is held, boxes on oak leaves while an oak log is held, and boxes on rails while a
 * redstone torch is held. Before each test the hands are cleared, the player is moved to 10,64,10
 * and Start.aim targets the UP face of stone at 0,64,0, so the leaf and rail expectations are
 * measured from the cell 0,65,0 above it. The client, level and config are shared by all tests, so
 * the beacon and leaf tests set back the flag or blocks they change.
 */
package ixvonia.modid.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.blaze3d.systems.RenderPass;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ixvonia.modid.IxvoniaConfig;
import ixvonia.modid.Start;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.PoweredRailBlock;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.phys.Vec3;

class WorldOverlayTest {

    /**
     * Shared by every test; the level it holds keeps blocks placed by earlier tests.
     */
    static Minecraft client;

    @BeforeAll
    static void start() throws Exception {
        client = Start.launch();
        // Set once for the whole class; a test that clears one of these flags must restore it.
        IxvoniaConfig.BEACON_RANGE_OVERLAY.enabled = true;
        IxvoniaConfig.LEAF_LOG_HIGHLIGHT.enabled = true;
        IxvoniaConfig.REDSTONE_TORCH_RAIL_PREVIEW.enabled = true;
    }

    @BeforeEach
    void emptyHands() {
        hold(InteractionHand.MAIN_HAND, null);
        hold(InteractionHand.OFF_HAND, null);
        // The beacon expectations depend on this spot: x and z of -40 and 61 are 50 below and 51
        // above this 10.
        client.player.setPos(10, 64, 10);
        client.level.setBlock(new BlockPos(0, 64, 0), Blocks.STONE.defaultBlockState(), 3);
        Start.aim(client, new BlockPos(0, 64, 0), Direction.UP);
    }

    private void hold(InteractionHand hand, Item item) {
        client.player.setItemInHand(hand, new ItemStack(item));
    }

    private void set(int x, int y, int z, Block block) {
        client.level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
    }

    /**
     * Clearing first leaves only this tick's passes, and the copy keeps them after the next
     * frame() clears the shared list again.
     */
    private List<RenderPass> frame() {
        RenderPass.DRAWN.clear();
        client.runTick();
        return List.copyOf(RenderPass.DRAWN);
    }

    /** The world block of each box drawn, from its first vertex and the camera. */
    private Set<String> boxes(RenderPass pass) {
        Vec3 camera = client.player.getEyePosition();
        Set<String> result = new TreeSet<>();
        // Each box takes 24 vertices (six faces of four), so every 24th vertex opens a new box.
        // Vertices are camera-relative, so adding the eye position gives world coordinates; for
        // the box on block 1,65,0 the first vertex lands at z 1, hence the - 1.
        for (int i = 0; i < pass.vertices().size(); i += 24) {
            Vector3f v = pass.vertices().get(i);
            result.add(Math.round(v.x + camera.x) + "," + Math.round(v.y + camera.y) + "," + Math.round(v.z + camera.z - 1));
        }
        return result;
    }

    @Test
    void beaconRangeDrawsFourWallsAroundThePlayer() {
        hold(InteractionHand.OFF_HAND, Items.BEACON);
        List<RenderPass> drawn = frame();
        // One pass only, so no other overlay draws while just a beacon is held.
        assertEquals(1, drawn.size());
        RenderPass pass = drawn.get(0);
        assertEquals("ixvonia beacon range rendering", pass.label);
        assertEquals(RenderPipelines.DEBUG_FILLED_BOX, pass.pipeline);
        // Four walls of four vertices each, with six indices per wall, give 16 vertices and 24
        // indices.
        assertEquals(16, pass.vertices().size());
        assertEquals(24, pass.indexCount);
        Vec3 camera = client.player.getEyePosition();
        assertEquals(Set.of(-40.0, 61.0), pass.vertices().stream().map(v -> Math.rint(v.x + camera.x)).collect(java.util.stream.Collectors.toSet()));
        assertEquals(Set.of(-40.0, 61.0), pass.vertices().stream().map(v -> Math.rint(v.z + camera.z)).collect(java.util.stream.Collectors.toSet()));
        // The walls span the full build height from -64 to 319.
        assertEquals(Set.of(-64.0, 319.0), pass.vertices().stream().map(v -> Math.rint(v.y + camera.y)).collect(java.util.stream.Collectors.toSet()));

        hold(InteractionHand.OFF_HAND, null);
        assertEquals(0, frame().size());
        hold(InteractionHand.MAIN_HAND, Items.BEACON);
        IxvoniaConfig.BEACON_RANGE_OVERLAY.enabled = false;
        // The flag alone stops drawing here even though a beacon is still held.
        assertEquals(0, frame().size());
        // Restored because the config is static and shared with the other tests.
        IxvoniaConfig.BEACON_RANGE_OVERLAY.enabled = true;
    }

    @Test
    void leafHighlightBoxesLeavesWithinSixStepsOfTheCandidateCell() {
        hold(InteractionHand.MAIN_HAND, Items.OAK_LOG);
        for (int x = 1; x <= 7; x++) set(x, 65, 0, Blocks.OAK_LEAVES);
        set(0, 65, -1, Blocks.STONE);
        set(0, 65, -2, Blocks.OAK_LEAVES);
        List<RenderPass> drawn = frame();
        assertEquals(1, drawn.size());
        // The leaves at 1..6 sit one to six steps from 0,65,0, so 7,65,0 at seven steps is
        // dropped. The leaves at 0,65,-2 are only two steps away but sit behind the stone at
        // 0,65,-1, and they get no box.
        assertEquals(Set.of("1,65,0", "2,65,0", "3,65,0", "4,65,0", "5,65,0", "6,65,0"), boxes(drawn.get(0)));
        // Six boxes times 36 indices (six faces of two triangles) gives 216.
        assertEquals(216, drawn.get(0).indexCount);

        set(0, 65, 0, Blocks.STONE);
        // With the cell 0,65,0 itself filled, no pass is drawn at all.
        assertEquals(0, frame().size());
        set(0, 65, 0, Blocks.AIR);
        // Clears these blocks so later tests start without them.
        for (int x = 1; x <= 7; x++) set(x, 65, 0, Blocks.AIR);
    }

    private void rail(Block block, int x, int y, int z, RailShape shape) {
        // The same SHAPE property is set on both the powered and the activator rails placed here.
        client.level.setBlock(new BlockPos(x, y, z), block.defaultBlockState().setValue(PoweredRailBlock.SHAPE, shape), 3);
    }

    @Test
    void torchPreviewBoxesTheRailChainsTheTorchWouldPower() {
        hold(InteractionHand.MAIN_HAND, Items.REDSTONE_TORCH);
        for (int x = 1; x <= 3; x++) rail(Blocks.POWERED_RAIL, x, 65, 0, RailShape.EAST_WEST);
        rail(Blocks.POWERED_RAIL, 4, 65, 0, RailShape.NORTH_SOUTH);
        rail(Blocks.ACTIVATOR_RAIL, 0, 65, -1, RailShape.NORTH_SOUTH);
        rail(Blocks.POWERED_RAIL, 0, 65, -2, RailShape.NORTH_SOUTH);
        set(0, 66, 0, Blocks.STONE);
        for (int z = 1; z <= 2; z++) rail(Blocks.POWERED_RAIL, 0, 66, z, RailShape.NORTH_SOUTH);
        List<RenderPass> drawn = frame();
        assertEquals(1, drawn.size());
        assertEquals("ixvonia rail preview rendering", drawn.get(0).label);
        // Rails 1..3 share the EAST_WEST shape and are boxed, but 4,65,0 turns NORTH_SOUTH and is
        // not. The activator rail at 0,65,-1 is boxed while the powered rail beyond it is not. The
        // rails at 0,66,1 and 0,66,2 are boxed only while stone sits at 0,66,0.
        assertEquals(Set.of("1,65,0", "2,65,0", "3,65,0", "0,65,-1", "0,66,1", "0,66,2"), boxes(drawn.get(0)));

        set(0, 66, 0, Blocks.GLASS);
        // With glass in place of the stone, the two upper rails drop out and the other four stay.
        assertEquals(Set.of("1,65,0", "2,65,0", "3,65,0", "0,65,-1"), boxes(frame().get(0)));
        Start.aim(client, new BlockPos(1, 65, 0), Direction.UP);
        // Aiming at the top of a rail instead of the stone draws no preview.
        assertEquals(0, frame().size());
    }
}
