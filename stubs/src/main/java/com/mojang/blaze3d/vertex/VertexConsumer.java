// Stand-in for Mojang's VertexConsumer.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4fc;

public interface VertexConsumer {

    VertexConsumer addVertex(Matrix4fc pose, float x, float y, float z);

    VertexConsumer setColor(float red, float green, float blue, float alpha);
}
