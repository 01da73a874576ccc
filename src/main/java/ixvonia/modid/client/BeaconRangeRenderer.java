/*
 * Draws four translucent vertical walls around the player's block column while either hand holds a
 * beacon and the beacon overlay option is on. Two Fabric level callbacks drive it. The extraction
 * callback builds a BoxState from the player's block position and the level's height limits. The
 * callback that runs after translucent terrain reads that state, writes the wall quads into a
 * shared staged vertex buffer and submits them in its own render pass. The state field is the only
 * data passed between the two callbacks, so each frame draws whatever the latest extraction left
 * there.
 */
package ixvonia.modid.client;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Optional;
import java.util.OptionalDouble;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelExtractionContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelExtractionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.StagedVertexBuffer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Vector3f;
import org.joml.Vector4f;

import ixvonia.modid.IxvoniaConfig;

/**
 * Renders translucent walls showing the beacon effect range
 * ({@link #RANGE} blocks in each horizontal direction, full world height) when the player holds a beacon.
 * <p>
 * Follows the same structure as {@link LeafConnectionRenderer}.
 */
public class BeaconRangeRenderer implements ClientModInitializer {
    /**
     * Debug filled-box pipeline; its vertex format and primitive topology decide how renderAndDraw
     * sets up the draw, and it is the pipeline bound in the render pass.
     */
    private static final RenderPipeline FILLED_BOX = RenderPipelines.DEBUG_FILLED_BOX;

    /**
     * Half-width in blocks of the square around the player; extract adds one on the max sides so
     * the player's own column sits in the middle. Example: a player at x = 10 gives minX = -40 and
     * maxX = 61, a 101-block span.
     */
    private static final int RANGE = 50;
    /**
     * R, G, B and A are written as the colour of every wall vertex, and the alpha below 1 keeps
     * the walls see-through.
     */
    private static final float R = 0.25f;
    private static final float G = 0.55f;
    private static final float B = 1.0f;
    private static final float A = 0.3f;


    /**
     * Bounds of the box in world block coordinates: X and Z are block edges around the player, and
     * Y spans the level's minimum to maximum height.
     */
    private record BoxState(
            double minX, double maxX,
            double minZ, double maxZ,
            double minY, double maxY
    ) {}
    /**
     * Null means nothing to draw; extract replaces or clears it, and renderAndDraw skips the frame
     * on null.
     */
    private BoxState state;

    // Shared constants

    private static final Vector4f COLOR_MODULATOR = new Vector4f(1f, 1f, 1f, 1f);
    /**
     * The zero model offset and identity texture matrix go with the colour modulator into the
     * per-draw transform uniform built in draw.
     */
    private static final Vector3f MODEL_OFFSET = new Vector3f();
    private static final Matrix4f TEXTURE_MATRIX = new Matrix4f();

    /**
     * Static, so one buffer serves every instance; each frame with a box appends one draw, uploads
     * it, executes it and ends the frame, and close releases it.
     */
    private static final StagedVertexBuffer stagedBuffer =
            new StagedVertexBuffer(() -> "Beacon Range Buffer", 786432);

    @Override
    public void onInitializeClient() {
        // Extraction computes the box, and the callback after translucent terrain draws it.
        LevelExtractionEvents.END_EXTRACTION.register(this::extract);
        LevelRenderEvents.AFTER_TRANSLUCENT_TERRAIN.register(this::renderAndDraw);
    }

    // ── Extract beacon range data ─────────────────────────────────────────────

    private void extract(LevelExtractionContext context) {
        // Cleared first so that every early return below leaves nothing to draw, removing the
        // walls as soon as the option is off or no beacon is held.
        state = null;
        if (!IxvoniaConfig.BEACON_RANGE_OVERLAY.enabled) return;

        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;

        boolean holdingBeacon =
                player.getMainHandItem().is(Items.BEACON) ||
                        player.getOffhandItem().is(Items.BEACON);
        if (!holdingBeacon) return;

        BlockPos center = player.blockPosition();
        Level level = player.level();

        // Y uses the level's build limits, so the walls run from the bottom to the top of the
        // world.
        state = new BoxState(
                center.getX() - RANGE,
                center.getX() + RANGE + 1,
                center.getZ() - RANGE,
                center.getZ() + RANGE + 1,
                level.getMinY(),
                level.getMaxY()
        );
    }

    // ── render and draw ───────────────────────────────────────────────────────

    private void renderAndDraw(LevelRenderContext context) {
        if (state == null) return;

        VertexFormat format = FILLED_BOX.getVertexFormatBinding(0);
        assert format != null;
        PrimitiveTopology topology = FILLED_BOX.getPrimitiveTopology();
        // Sorting by the current projection's vertex order is requested only when the pipeline
        // draws quads; any other topology passes null.
        StagedVertexBuffer.Draw draw = stagedBuffer.appendDraw(
                format, topology,
                topology == PrimitiveTopology.QUADS
                        ? RenderSystem.getProjectionType().vertexSorting() : null);

        renderWalls(context, draw);

        // Upload must follow the vertex writes and come before getExecuteInfo; a null result skips
        // the submission, but endFrame still runs either way.
        stagedBuffer.upload();
        StagedVertexBuffer.ExecuteInfo executeInfo = stagedBuffer.getExecuteInfo(draw);
        if (executeInfo != null) {
            draw(Minecraft.getInstance(), executeInfo, FILLED_BOX);
        }
        stagedBuffer.endFrame();
    }

    /**
     * Writes four quads (16 vertices), one wall each at minZ, maxZ, minX and maxX, every wall
     * spanning the full height; no top or bottom face is written. Positions are world coordinates
     * made camera-relative by the translation, and pushPose/popPose keep that translation out of
     * the shared pose stack.
     */
    private void renderWalls(LevelRenderContext context, StagedVertexBuffer.Draw draw) {
        PoseStack matrices = context.poseStack();
        Vec3 camera = context.levelState().cameraRenderState.pos;

        matrices.pushPose();
        matrices.translate(-camera.x, -camera.y, -camera.z);
        VertexConsumer buffer = stagedBuffer.getVertexBuilder(draw);
        Matrix4fc m = matrices.last().pose();

        // Bounds are narrowed to float because addVertex takes float coordinates.
        float minX = (float) state.minX();
        float maxX = (float) state.maxX();
        float minZ = (float) state.minZ();
        float maxZ = (float) state.maxZ();
        float minY = (float) state.minY();
        float maxY = (float) state.maxY();

        // Wall on the minZ side.
        buffer.addVertex(m, minX, minY, minZ).setColor(R, G, B, A);
        buffer.addVertex(m, maxX, minY, minZ).setColor(R, G, B, A);
        buffer.addVertex(m, maxX, maxY, minZ).setColor(R, G, B, A);
        buffer.addVertex(m, minX, maxY, minZ).setColor(R, G, B, A);

        // Wall on the maxZ side.
        buffer.addVertex(m, maxX, minY, maxZ).setColor(R, G, B, A);
        buffer.addVertex(m, minX, minY, maxZ).setColor(R, G, B, A);
        buffer.addVertex(m, minX, maxY, maxZ).setColor(R, G, B, A);
        buffer.addVertex(m, maxX, maxY, maxZ).setColor(R, G, B, A);

        // Wall on the minX side.
        buffer.addVertex(m, minX, minY, maxZ).setColor(R, G, B, A);
        buffer.addVertex(m, minX, minY, minZ).setColor(R, G, B, A);
        buffer.addVertex(m, minX, maxY, minZ).setColor(R, G, B, A);
        buffer.addVertex(m, minX, maxY, maxZ).setColor(R, G, B, A);

        // Wall on the maxX side.
        buffer.addVertex(m, maxX, minY, minZ).setColor(R, G, B, A);
        buffer.addVertex(m, maxX, minY, maxZ).setColor(R, G, B, A);
        buffer.addVertex(m, maxX, maxY, maxZ).setColor(R, G, B, A);
        buffer.addVertex(m, maxX, maxY, minZ).setColor(R, G, B, A);


        matrices.popPose();
    }

    // ── draw ──────────────────────────────────────────────────────────────────

    private static void draw(Minecraft client, StagedVertexBuffer.ExecuteInfo executeInfo, RenderPipeline pipeline) {
        // The model-view matrix copy and the neutral modulator, offset and texture matrix form the
        // DynamicTransforms slice that is bound below.
        GpuBufferSlice dynamicTransforms = RenderSystem.getDynamicUniforms().writeTransform(
                RenderSystem.getModelViewMatrixCopy(),
                COLOR_MODULATOR, MODEL_OFFSET, TEXTURE_MATRIX
        );
        RenderTarget renderTarget = client.gameRenderer.mainRenderTarget();
        GpuTextureView colorAttachment = renderTarget.getColorTextureView();
        assert colorAttachment != null;
        // Empty clear values keep the colour and depth the scene has already drawn into the main
        // target, so the walls are composited over it.
        try (RenderPass renderPass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
                () -> "ixvonia beacon range rendering", colorAttachment, Optional.empty(),
                renderTarget.getDepthTextureView(), OptionalDouble.empty()
        )) {
            renderPass.setPipeline(pipeline);
            RenderSystem.bindDefaultUniforms(renderPass);
            renderPass.setUniform("DynamicTransforms", dynamicTransforms);
            renderPass.setVertexBuffer(0, executeInfo.vertexBuffer().slice());
            renderPass.setIndexBuffer(executeInfo.indexBuffer(), executeInfo.indexType());
            // Draws one instance over the index range, first index and base vertex that the staged
            // buffer reported for this frame's draw.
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
