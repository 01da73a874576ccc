/*
 * Highlights in the world the powered rails that a redstone torch would reach if placed where the
 * player is looking. Each frame the extraction event rebuilds highlightedRails. This happens only
 * when the tweak is on, a torch is held in either hand and the face under the crosshair is sturdy.
 * It scans the six neighbours of the would-be torch position, plus those of the block above when
 * that block conducts redstone, and collects each rail run through
 * RailPowerCalculator.collectChain. After translucent terrain, the render event writes one
 * translucent box per listed rail into a shared staged vertex buffer, uploads it and draws it into
 * the main render target.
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
import java.util.HashSet;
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
import net.minecraft.core.Direction;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.PoweredRailBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Vector3f;
import org.joml.Vector4f;

import ixvonia.modid.IxvoniaConfig;

public class RedstoneTorchRailPreviewRenderer implements ClientModInitializer {

    private static final RenderPipeline FILLED_BOX = RenderPipelines.DEBUG_FILLED_BOX;

    /**
     * Box colour as RGBA floats: bluish, with alpha 0.25 so that the rails stay visible through
     * the boxes.
     */
    private static final float R = 0.3f;
    private static final float G = 0.5f;
    private static final float B = 1.0f;
    private static final float A = 0.25f;

    /**
     * Replaced with a new list at the start of every extract; the render path only reads it.
     */
    private List<BlockPos> highlightedRails = new ArrayList<>();

    /**
     * An all-ones colour modulator, a zero offset and a JOML default identity texture matrix, so
     * the boxes are placed by the model-view matrix alone.
     */
    private static final Vector4f COLOR_MODULATOR = new Vector4f(1f, 1f, 1f, 1f);
    private static final Vector3f MODEL_OFFSET = new Vector3f();
    private static final Matrix4f TEXTURE_MATRIX = new Matrix4f();

    /**
     * Static, so one buffer is shared by every instance until close is called; the capacity
     * argument works out to 12 * 64 * 1024 = 786,432.
     */
    private static final StagedVertexBuffer stagedBuffer =
            new StagedVertexBuffer(() -> "Rail Preview Buffer", 12 * 64 * 1024);

    /**
     * Each box grows by 0.002 on every side so that its faces sit just outside the block faces: a
     * block at x = 10 spans 9.998 to 11.002.
     */
    private static final float MARGIN = 0.002f;

    @Override
    public void onInitializeClient() {
        LevelExtractionEvents.END_EXTRACTION.register(this::extract);
        LevelRenderEvents.AFTER_TRANSLUCENT_TERRAIN.register(this::renderAndDraw);
    }

    private void extract(LevelExtractionContext context) {
        // The list is reset first, so every early return below leaves nothing highlighted for this
        // frame.
        highlightedRails = new ArrayList<>();

        if (!IxvoniaConfig.REDSTONE_TORCH_RAIL_PREVIEW.enabled)
            return;

        LocalPlayer player = Minecraft.getInstance().player;
        ClientLevel level = Minecraft.getInstance().level;
        if (player == null || level == null)
            return;

        boolean holdingTorch =
                player.getMainHandItem().is(Items.REDSTONE_TORCH) ||
                        player.getOffhandItem().is(Items.REDSTONE_TORCH);

        if (!holdingTorch)
            return;

        HitResult hit = Minecraft.getInstance().hitResult;
        if (hit == null || hit.getType() != HitResult.Type.BLOCK)
            return;

        BlockHitResult blockHit = (BlockHitResult) hit;
        BlockPos basePos = blockHit.getBlockPos();
        Direction attachFace = blockHit.getDirection();

        BlockState baseState = level.getBlockState(basePos);
        // A face that is not sturdy stops the preview, and nothing is highlighted.
        if (!baseState.isFaceSturdy(level, basePos, attachFace))
            return;

        // The torch would occupy the block beside the clicked face; clicking the top of (0, 64,
        // 0), for example, gives (0, 65, 0).
        BlockPos torchPos = basePos.relative(attachFace);

        Set<BlockPos> found = new HashSet<>();
        scanForRails(level, torchPos, found);

        BlockPos abovePos = torchPos.above();
        BlockState aboveState = level.getBlockState(abovePos);
        // A conducting block above the torch position has its own neighbours scanned too. Because
        // found is a set, rails reached from both spots are stored only once.
        if (!aboveState.isAir() && aboveState.isRedstoneConductor(level, abovePos)) {
            scanForRails(level, abovePos, found);
        }

        highlightedRails = new ArrayList<>(found);
    }

    /**
     * Each of the six neighbours that is a powered rail seeds a chain walk that adds its rails
     * into found.
     */
    private void scanForRails(Level level, BlockPos center, Set<BlockPos> found) {
        for (Direction dir : Direction.values()) {
            BlockPos neighbor = center.relative(dir);
            BlockState state = level.getBlockState(neighbor);
            if (state.getBlock() instanceof PoweredRailBlock) {
                RailPowerCalculator.collectChain(level, neighbor, state.getBlock(), found);
            }
        }
    }

    private void renderAndDraw(LevelRenderContext context) {
        // With no rails listed, no buffer work or render pass happens this frame.
        if (highlightedRails.isEmpty())
            return;

        VertexFormat formatBinding = FILLED_BOX.getVertexFormatBinding(0);
        assert formatBinding != null;

        // The steps run in a fixed order: reserve a draw, fill its vertices, upload, fetch the
        // execute info, draw it, then call endFrame. endFrame runs even when the info is null and
        // nothing is drawn.
        StagedVertexBuffer.Draw draw = stagedBuffer.appendDraw(
                formatBinding,
                FILLED_BOX.getPrimitiveTopology(),
                null
        );

        renderBoxes(context, draw);
        stagedBuffer.upload();

        var info = stagedBuffer.getExecuteInfo(draw);
        if (info != null) {
            draw(Minecraft.getInstance(), info);
        }

        stagedBuffer.endFrame();
    }

    private void renderBoxes(LevelRenderContext context, StagedVertexBuffer.Draw draw) {
        PoseStack matrices = context.poseStack();
        // Translating by the negative camera position turns world block coordinates into
        // camera-relative ones: a block at x = 100 with the camera at x = 98.5 is drawn at 1.5.
        Vec3 camera = context.levelState().cameraRenderState.pos;

        // Pushing here and popping at the end keeps the translation out of the shared pose stack
        // for later rendering.
        matrices.pushPose();
        matrices.translate(-camera.x, -camera.y, -camera.z);

        VertexConsumer buffer = stagedBuffer.getVertexBuilder(draw);
        // The matrix is read once after the translation and reused for every vertex of every box.
        Matrix4fc m = matrices.last().pose();

        for (BlockPos pos : highlightedRails)
        {
            renderFilledBox(m, buffer,
                    pos.getX() - MARGIN, pos.getY() - MARGIN, pos.getZ() - MARGIN,
                    pos.getX() + 1 + MARGIN, pos.getY() + 1 + MARGIN, pos.getZ() + 1 + MARGIN);
        }

        matrices.popPose();
    }

    /**
     * Emits 24 vertices, four corners for each of the six faces, all in the same colour.
     */
    private void renderFilledBox(Matrix4fc m, VertexConsumer buffer,
                                 float minX, float minY, float minZ,
                                 float maxX, float maxY, float maxZ) {
        // +Z
        buffer.addVertex(m, minX, minY, maxZ).setColor(R, G, B, A);
        buffer.addVertex(m, maxX, minY, maxZ).setColor(R, G, B, A);
        buffer.addVertex(m, maxX, maxY, maxZ).setColor(R, G, B, A);
        buffer.addVertex(m, minX, maxY, maxZ).setColor(R, G, B, A);

        // -Z
        buffer.addVertex(m, maxX, minY, minZ).setColor(R, G, B, A);
        buffer.addVertex(m, minX, minY, minZ).setColor(R, G, B, A);
        buffer.addVertex(m, minX, maxY, minZ).setColor(R, G, B, A);
        buffer.addVertex(m, maxX, maxY, minZ).setColor(R, G, B, A);

        // -X
        buffer.addVertex(m, minX, minY, minZ).setColor(R, G, B, A);
        buffer.addVertex(m, minX, minY, maxZ).setColor(R, G, B, A);
        buffer.addVertex(m, minX, maxY, maxZ).setColor(R, G, B, A);
        buffer.addVertex(m, minX, maxY, minZ).setColor(R, G, B, A);

        // +X
        buffer.addVertex(m, maxX, minY, maxZ).setColor(R, G, B, A);
        buffer.addVertex(m, maxX, minY, minZ).setColor(R, G, B, A);
        buffer.addVertex(m, maxX, maxY, minZ).setColor(R, G, B, A);
        buffer.addVertex(m, maxX, maxY, maxZ).setColor(R, G, B, A);

        // +Y
        buffer.addVertex(m, minX, maxY, maxZ).setColor(R, G, B, A);
        buffer.addVertex(m, maxX, maxY, maxZ).setColor(R, G, B, A);
        buffer.addVertex(m, maxX, maxY, minZ).setColor(R, G, B, A);
        buffer.addVertex(m, minX, maxY, minZ).setColor(R, G, B, A);

        // -Y
        buffer.addVertex(m, minX, minY, minZ).setColor(R, G, B, A);
        buffer.addVertex(m, maxX, minY, minZ).setColor(R, G, B, A);
        buffer.addVertex(m, maxX, minY, maxZ).setColor(R, G, B, A);
        buffer.addVertex(m, minX, minY, maxZ).setColor(R, G, B, A);
    }

    private static void draw(Minecraft client, StagedVertexBuffer.ExecuteInfo info) {
        // Writes the per-draw uniforms from a copy of the current model-view matrix together with
        // the fixed modulator, offset and texture matrix.
        GpuBufferSlice dynamicTransforms = RenderSystem.getDynamicUniforms().writeTransform(
                RenderSystem.getModelViewMatrixCopy(),
                COLOR_MODULATOR, MODEL_OFFSET, TEXTURE_MATRIX
        );

        RenderTarget mainTarget = client.gameRenderer.mainRenderTarget();
        GpuTextureView colorTexture = mainTarget.getColorTextureView();
        assert colorTexture != null;

        // Opens a pass on the main colour texture and the main depth texture, clearing neither;
        // try-with-resources ends the pass when the block exits.
        try (RenderPass renderPass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
                () -> "ixvonia rail preview rendering",
                colorTexture,
                Optional.empty(),
                mainTarget.getDepthTextureView(),
                OptionalDouble.empty()
        )) {
            renderPass.setPipeline(FILLED_BOX);
            RenderSystem.bindDefaultUniforms(renderPass);
            renderPass.setUniform("DynamicTransforms", dynamicTransforms);

            renderPass.setVertexBuffer(0, info.vertexBuffer().slice());
            renderPass.setIndexBuffer(info.indexBuffer(), info.indexType());
            // Draws indexCount indices as a single instance, starting at firstIndex and offset by
            // baseVertex.
            renderPass.drawIndexed(info.indexCount(), 1, info.firstIndex(), info.baseVertex(), 0);
        }
    }

    /**
     * Releases the shared static buffer, which is never re-created afterwards, so later frames
     * must not draw through it.
     */
    public static void close() {
        stagedBuffer.close();
    }
}
