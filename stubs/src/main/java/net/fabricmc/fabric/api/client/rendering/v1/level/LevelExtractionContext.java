// Stand-in for Fabric API's LevelExtractionContext: what the level extraction hands its listeners.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.minecraft.client.renderer.state.LevelRenderState;

public record LevelExtractionContext(LevelRenderState levelState) {}
