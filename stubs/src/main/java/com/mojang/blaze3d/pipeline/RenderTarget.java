// Stand-in for Mojang's RenderTarget: a colour and a depth attachment.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.textures.GpuTextureView;

public class RenderTarget {

    private final GpuTextureView color = new GpuTextureView("main color");
    private final GpuTextureView depth = new GpuTextureView("main depth");

    public GpuTextureView getColorTextureView() { return color; }
    public GpuTextureView getDepthTextureView() { return depth; }
}
