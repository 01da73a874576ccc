// Stand-in for Minecraft's StagedVertexBuffer: collects each draw's vertices for one frame.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexSorting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.joml.Matrix4fc;
import org.joml.Vector3f;

public class StagedVertexBuffer implements AutoCloseable {

    private final Supplier<String> label;
    private final List<Draw> draws = new ArrayList<>();
    private boolean closed;

    public StagedVertexBuffer(Supplier<String> label, int size) {
        this.label = label;
    }

    public Draw appendDraw(VertexFormat format, PrimitiveTopology topology, VertexSorting sorting) {
        if (closed) throw new IllegalStateException(label.get() + " is closed");
        Draw draw = new Draw();
        draws.add(draw);
        return draw;
    }

    public VertexConsumer getVertexBuilder(Draw draw) {
        return draw;
    }

    /**
     * This stub only flags the draws as uploaded and sends nothing to a GPU, unlike the game's
     * buffer.
     */
    public void upload() {
        for (Draw draw : draws) draw.uploaded = true;
    }

    /** Null for a draw with no vertices or not uploaded; six indices for each quad. */
    public ExecuteInfo getExecuteInfo(Draw draw) {
        if (!draw.uploaded || draw.vertices.isEmpty()) return null;
        return new ExecuteInfo(new GpuBuffer(draw.vertices), new GpuBuffer(List.of()), VertexFormat.IndexType.INT,
                draw.vertices.size() / 4 * 6, 0, 0);
    }

    public void endFrame() {
        draws.clear();
    }

    @Override
    public void close() {
        closed = true;
    }

    public static class Draw implements VertexConsumer {
        private final List<Vector3f> vertices = new ArrayList<>();
        private boolean uploaded;

        @Override
        public VertexConsumer addVertex(Matrix4fc pose, float x, float y, float z) {
            vertices.add(pose.transformPosition(new Vector3f(x, y, z)));
            return this;
        }

        /**
         * This stub drops the colour and keeps only positions, where the game's vertex builder
         * writes each vertex's colour too.
         */
        @Override
        public VertexConsumer setColor(float red, float green, float blue, float alpha) {
            return this;
        }
    }

    public record ExecuteInfo(GpuBuffer vertexBuffer, GpuBuffer indexBuffer, VertexFormat.IndexType indexType,
                              int indexCount, int firstIndex, int baseVertex) {}
}
