// Stand-in for Mojang's GpuBuffer: holds the vertex positions written to it.
package com.mojang.blaze3d.buffers;

import java.util.List;

import org.joml.Vector3f;

public record GpuBuffer(List<Vector3f> vertices) {

    public GpuBufferSlice slice() {
        return new GpuBufferSlice(this, 0, vertices.size());
    }
}
