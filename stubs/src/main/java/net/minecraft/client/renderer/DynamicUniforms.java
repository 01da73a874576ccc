// Stand-in for Minecraft's DynamicUniforms: writes a draw's transform into a uniform buffer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;

import java.util.List;

import org.joml.Matrix4fc;
import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.joml.Vector4fc;

public class DynamicUniforms {

    public GpuBufferSlice writeTransform(Matrix4fc modelView, Vector4fc colorModulator, Vector3fc modelOffset, Matrix4fc textureMatrix) {
        // Keeps only translation plus offset; Minecraft also writes the matrices and colour.
        Vector3f translation = modelView.getTranslation(new Vector3f()).add(modelOffset);
        return new GpuBuffer(List.of(translation)).slice();
    }
}
