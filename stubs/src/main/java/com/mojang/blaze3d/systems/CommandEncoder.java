// Stand-in for Mojang's CommandEncoder: opens render passes.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTextureView;

import java.util.Optional;
import java.util.OptionalDouble;
import java.util.function.Supplier;

public class CommandEncoder {

    public RenderPass createRenderPass(Supplier<String> label, GpuTextureView colorTexture, Optional<Integer> clearColor,
                                       GpuTextureView depthTexture, OptionalDouble clearDepth) {
        // The textures and clear values are ignored here; the game's encoder renders into those
        // textures and clears them as asked.
        return new RenderPass(label.get());
    }
}
