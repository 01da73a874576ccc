// Stand-in for Mojang's RenderPipeline: a name, a vertex format and a topology.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.vertex.VertexFormat;

public record RenderPipeline(String location, VertexFormat vertexFormat, PrimitiveTopology primitiveTopology) {

    public VertexFormat getVertexFormatBinding(int index) {
        return index == 0 ? vertexFormat : null;
    }

    public PrimitiveTopology getPrimitiveTopology() {
        return primitiveTopology;
    }
}
