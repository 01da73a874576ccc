// Stand-in for Mojang's VertexFormat.
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name) {

    public enum IndexType { INT }
}
