// Stand-in for Mojang's RenderPass: records each indexed draw with its label, pipeline, count and vertices.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class RenderPass implements AutoCloseable {

    public static final List<RenderPass> DRAWN = new ArrayList<>();

    public final String label;
    public RenderPipeline pipeline;
    public int indexCount;
    private GpuBufferSlice vertexBuffer;

    RenderPass(String label) {
        this.label = label;
    }

    public void setPipeline(RenderPipeline pipeline) { this.pipeline = pipeline; }
    public void setUniform(String name, GpuBufferSlice value) { }
    public void setVertexBuffer(int slot, GpuBufferSlice buffer) { vertexBuffer = buffer; }
    public void setIndexBuffer(GpuBuffer buffer, VertexFormat.IndexType type) { }

    /**
     * Only stores the index count and adds this pass to DRAWN; the game's pass sends the draw to
     * the GPU.
     */
    public void drawIndexed(int indexCount, int instanceCount, int firstIndex, int baseVertex, int firstInstance) {
        this.indexCount = indexCount;
        DRAWN.add(this);
    }

    public List<Vector3f> vertices() {
        return vertexBuffer.buffer().vertices();
    }

    @Override
    public void close() {
    }
}
