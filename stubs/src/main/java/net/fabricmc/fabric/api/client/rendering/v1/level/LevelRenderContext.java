// Stand-in for Fabric API's LevelRenderContext: the pose stack and level state of the frame being drawn.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.state.LevelRenderState;

public record LevelRenderContext(PoseStack poseStack, LevelRenderState levelState) {}
