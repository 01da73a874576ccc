// Stand-in for Mojang's ProjectionType: each projection's vertex sorting.
package com.mojang.blaze3d;

import com.mojang.blaze3d.vertex.VertexSorting;

public enum ProjectionType {
    /**
     * The game also has an ORTHOGRAPHIC projection; only PERSPECTIVE exists here.
     */
    PERSPECTIVE(VertexSorting.DISTANCE_TO_ORIGIN);

    private final VertexSorting vertexSorting;

    ProjectionType(VertexSorting vertexSorting) {
        this.vertexSorting = vertexSorting;
    }

    public VertexSorting vertexSorting() {
        return vertexSorting;
    }
}
