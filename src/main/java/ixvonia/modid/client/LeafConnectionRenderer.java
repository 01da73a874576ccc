/*
 * While a log is held in either hand and the leaf highlight option is on, draws a translucent cube
 * over each leaf that a log placed against the looked-at face would reach. The extraction callback
 * finds the candidate placement block, asks LeafDistanceCalculator for the connected leaves within
 * its distance limit and stores them in highlightedLeaves. The render callback after translucent
 * terrain reads that list, writes 24 vertices per leaf into a static staged vertex buffer and
 * submits them all in one indexed draw in its own render pass. The list is the only state shared
 * between the two callbacks.
 */
package ixvonia.modid.client;

import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelExtractionContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelExtractionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.StagedVertexBuffer;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Vector3f;
import org.joml.Vector4f;

import ixvonia.modid.IxvoniaConfig;

/**
 * While the player holds a log, renders translucent filled cubes on every leaf block
 * that a log placed against the looked-at block face would connect to, found by
 * {@link LeafDistanceCalculator#collectConnectedLeaves}.
 */
public class LeafConnectionRenderer implements ClientModInitializer {
    /**
     * Debug filled-box pipeline, used both to set up the draw's vertex format and topology and as
     * the pipeline bound in the render pass.
     */
    private static final RenderPipeline FILLED_BOX = RenderPipelines.DEBUG_FILLED_BOX;

    /**
     * Colour of every cube vertex; the alpha below 1 keeps the leaves visible through the boxes.
     */
    private static final float R = 0.4f;
    private static final float G = 0.5f;
    private static final float B = 1.0f;
    private static final float A = 0.25f;

    // Replaced with a new ArrayList on every extraction.
    private List<BlockPos> highlightedLeaves = new ArrayList<>();

    /** Margin around each block so the box slightly exceeds the block bounds. */
    private static final float MARGIN = 0.002f;

    // ── Shared constants ──────────────────────────────────────────────────────

    private static final Vector4f COLOR_MODULATOR = new Vector4f(1f, 1f, 1f, 1f);
    /**
     * Neutral values sent with the model-view matrix in the DynamicTransforms uniform.
     */
    private static final Vector3f MODEL_OFFSET    = new Vector3f();
    private static final Matrix4f TEXTURE_MATRIX  = new Matrix4f();

    /**
     * Static, so it is shared by all instances; each frame with highlights appends one draw,
     * uploads it, executes it and ends the frame.
     */
    private static final StagedVertexBuffer stagedBuffer =
            new StagedVertexBuffer(() -> "Leaf Connection Buffer", 786432);

    @Override
    public void onInitializeClient() {
        // Extraction fills the list, and rendering after translucent terrain draws it.
        LevelExtractionEvents.END_EXTRACTION.register(this::extract);
        LevelRenderEvents.AFTER_TRANSLUCENT_TERRAIN.register(this::renderAndDraw);
    }

    // ── Extract BFS result ────────────────────────────────────────────────────

    private void extract(LevelExtractionContext context) {
        // A fresh empty list comes first, so every early return below leaves nothing highlighted
        // this frame.
        highlightedLeaves = new ArrayList<>();
        if (!IxvoniaConfig.LEAF_LOG_HIGHLIGHT.enabled) return;

        LocalPlayer player = Minecraft.getInstance().player;
        ClientLevel level  = Minecraft.getInstance().level;
        if (player == null || level == null) return;

        // Any item in the logs tag counts, in either hand.
        boolean holdingLog =
                player.getMainHandItem().is(ItemTags.LOGS) ||
                        player.getOffhandItem().is(ItemTags.LOGS);
        if (!holdingLog) return;

        HitResult hit = Minecraft.getInstance().hitResult;
        // Only a block hit gives a face to place against; misses and entity hits stop here.
        if (hit == null || hit.getType() != HitResult.Type.BLOCK) return;

        BlockHitResult blockHit = (BlockHitResult) hit;
        // The block in front of the hit face, where a placed log would go. Example: hitting the
        // top face of (5, 64, 5) gives (5, 65, 5).
        BlockPos candidatePos   = blockHit.getBlockPos().relative(blockHit.getDirection());
        BlockState candidateState = level.getBlockState(candidatePos);
        // If that spot holds a block that cannot be replaced, no log could be placed there, so
        // nothing is highlighted.
        if (!candidateState.canBeReplaced()) return;

        Set<BlockPos> found = LeafDistanceCalculator.collectConnectedLeaves(level, candidatePos);
        // The returned set is copied into a new list, which renderBoxes iterates.
        highlightedLeaves = new ArrayList<>(found);
    }

    // ── render and draw ────────────────────────────────────────────────────────────

    private void renderAndDraw(LevelRenderContext context) {
        // An empty list skips the whole draw, including the staged buffer's upload and endFrame.
        if (highlightedLeaves.isEmpty()) return;

        VertexFormat format = FILLED_BOX.getVertexFormatBinding(0);
        assert format != null;
        // No vertex sorting is requested here, unlike the beacon renderer, which asks for it when
        // the topology is quads.
        StagedVertexBuffer.Draw draw = stagedBuffer.appendDraw(
                format, FILLED_BOX.getPrimitiveTopology(), null);

        renderBoxes(context, draw);

        // Upload must follow the vertex writes and come before getExecuteInfo; a null result skips
        // the submission, but endFrame still runs.
        stagedBuffer.upload();
        StagedVertexBuffer.ExecuteInfo executeInfo = stagedBuffer.getExecuteInfo(draw);
        if (executeInfo != null) {
            draw(Minecraft.getInstance(), executeInfo);
        }
        stagedBuffer.endFrame();
    }

    /**
     * Vertices are written in world coordinates after translating by the negated camera position,
     * so the pose matrix makes them camera-relative; pushPose/popPose confine that translation to
     * this method.
     */
    private void renderBoxes(LevelRenderContext context, StagedVertexBuffer.Draw draw) {
        PoseStack matrices  = context.poseStack();
        Vec3 camera = context.levelState().cameraRenderState.pos;

        matrices.pushPose();
        matrices.translate(-camera.x, -camera.y, -camera.z);
        VertexConsumer buffer = stagedBuffer.getVertexBuilder(draw);
        Matrix4fc m = matrices.last().pose();

        for (BlockPos pos : highlightedLeaves) {
            // Each box grows by MARGIN on every side, so its faces sit just off the leaf's own
            // faces. Example: a leaf at (3, 70, -2) spans x from 2.998 to 4.002 and z from -2.002
            // to -0.998.
            float minX = pos.getX()       - MARGIN;
            float minY = pos.getY()       - MARGIN;
            float minZ = pos.getZ()       - MARGIN;
            float maxX = pos.getX() + 1  + MARGIN;
            float maxY = pos.getY() + 1  + MARGIN;
            float maxZ = pos.getZ() + 1  + MARGIN;

            renderFilledBox(m, buffer, minX, minY, minZ, maxX, maxY, maxZ);
        }

        matrices.popPose();
    }

    /**
     * Called once per highlighted leaf, so the single draw holds 24 vertices per leaf, all in the
     * class colour. The faces are written in the order south, north, west, east, top, bottom.
     */
    private void renderFilledBox(Matrix4fc m, VertexConsumer buffer,
                                 float minX, float minY, float minZ,
                                 float maxX, float maxY, float maxZ) {
        // 6 faces, one quad each = 24 vertices.

        // South face (z = maxZ)
        buffer.addVertex(m, minX, minY, maxZ).setColor(R, G, B, A);
        buffer.addVertex(m, maxX, minY, maxZ).setColor(R, G, B, A);
        buffer.addVertex(m, maxX, maxY, maxZ).setColor(R, G, B, A);
        buffer.addVertex(m, minX, maxY, maxZ).setColor(R, G, B, A);

        // North face (z = minZ)
        buffer.addVertex(m, maxX, minY, minZ).setColor(R, G, B, A);
        buffer.addVertex(m, minX, minY, minZ).setColor(R, G, B, A);
        buffer.addVertex(m, minX, maxY, minZ).setColor(R, G, B, A);
        buffer.addVertex(m, maxX, maxY, minZ).setColor(R, G, B, A);

        // West face (x = minX)
        buffer.addVertex(m, minX, minY, maxZ).setColor(R, G, B, A);
        buffer.addVertex(m, minX, minY, minZ).setColor(R, G, B, A);
        buffer.addVertex(m, minX, maxY, minZ).setColor(R, G, B, A);
        buffer.addVertex(m, minX, maxY, maxZ).setColor(R, G, B, A);

        // East face (x = maxX)
        buffer.addVertex(m, maxX, minY, maxZ).setColor(R, G, B, A);
        buffer.addVertex(m, maxX, minY, minZ).setColor(R, G, B, A);
        buffer.addVertex(m, maxX, maxY, minZ).setColor(R, G, B, A);
        buffer.addVertex(m, maxX, maxY, maxZ).setColor(R, G, B, A);

        // Top face (y = maxY)
        buffer.addVertex(m, minX, maxY, maxZ).setColor(R, G, B, A);
        buffer.addVertex(m, maxX, maxY, maxZ).setColor(R, G, B, A);
        buffer.addVertex(m, maxX, maxY, minZ).setColor(R, G, B, A);
        buffer.addVertex(m, minX, maxY, minZ).setColor(R, G, B, A);

        // Bottom face (y = minY)
        buffer.addVertex(m, minX, minY, minZ).setColor(R, G, B, A);
        buffer.addVertex(m, maxX, minY, minZ).setColor(R, G, B, A);
        buffer.addVertex(m, maxX, minY, maxZ).setColor(R, G, B, A);
        buffer.addVertex(m, minX, minY, maxZ).setColor(R, G, B, A);
    }

    // ── draw ───────────────────────────────────────────────────────────────────
    private static void draw(Minecraft client, StagedVertexBuffer.ExecuteInfo executeInfo) {
        // The model-view matrix copy and the neutral modulator, offset and texture matrix form the
        // DynamicTransforms slice that is bound in the pass.
        GpuBufferSlice dynamicTransforms = RenderSystem.getDynamicUniforms().writeTransform(
                RenderSystem.getModelViewMatrixCopy(),
                COLOR_MODULATOR, MODEL_OFFSET, TEXTURE_MATRIX
        );
        RenderTarget renderTarget = client.gameRenderer.mainRenderTarget();
        GpuTextureView colorAttachment = renderTarget.getColorTextureView();
        assert colorAttachment != null;
        // Empty clear values keep the colour and depth the scene has already drawn into the main
        // target, so the cubes are composited over it.
        try (RenderPass renderPass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
                () -> "ixvonia leaf connection rendering", colorAttachment, Optional.empty(),
                renderTarget.getDepthTextureView(), OptionalDouble.empty()
        )) {
            renderPass.setPipeline(FILLED_BOX);
            RenderSystem.bindDefaultUniforms(renderPass);
            renderPass.setUniform("DynamicTransforms", dynamicTransforms);
            renderPass.setVertexBuffer(0, executeInfo.vertexBuffer().slice());
            renderPass.setIndexBuffer(executeInfo.indexBuffer(), executeInfo.indexType());
            // Draws one instance over the index range that the staged buffer reported for this
            // frame's draw.
            renderPass.drawIndexed(executeInfo.indexCount(), 1, executeInfo.firstIndex(), executeInfo.baseVertex(), 0);
        }
    }

    /**
     * Releases the static buffer shared by all instances, so no rendering may follow this call.
     */
    public static void close() {
        stagedBuffer.close();
    }
}
