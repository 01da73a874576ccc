// Stand-in for Mojang's RenderSystem: the device, the projection, the model-view matrix and the dynamic uniforms.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.ProjectionType;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.DynamicUniforms;

public final class RenderSystem {

    private static final GpuDevice DEVICE = new GpuDevice();
    private static final DynamicUniforms DYNAMIC_UNIFORMS = new DynamicUniforms();
    /**
     * Stays the identity matrix here, while the game's model-view matrix changes as it renders.
     */
    private static final Matrix4f MODEL_VIEW = new Matrix4f();
    private static ProjectionType projectionType = ProjectionType.PERSPECTIVE;

    public static GpuDevice getDevice() { return DEVICE; }
    public static DynamicUniforms getDynamicUniforms() { return DYNAMIC_UNIFORMS; }
    public static Matrix4f getModelViewMatrixCopy() { return new Matrix4f(MODEL_VIEW); }
    public static ProjectionType getProjectionType() { return projectionType; }

    public static void bindDefaultUniforms(RenderPass pass) {
        pass.setUniform("Projection", null);
    }
}
