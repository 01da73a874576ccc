// Stand-in for Minecraft's RenderPipelines: the two pipelines the mod draws with.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.VertexFormat;

public final class RenderPipelines {
    /**
     * The game defines many more pipelines, but only these two exist here.
     */
    public static final RenderPipeline DEBUG_FILLED_BOX =
            new RenderPipeline("pipeline/debug_filled_box", new VertexFormat("position_color"), PrimitiveTopology.QUADS);
    public static final RenderPipeline GUI_TEXTURED =
            new RenderPipeline("pipeline/gui_textured", new VertexFormat("position_tex_color"), PrimitiveTopology.QUADS);
}
