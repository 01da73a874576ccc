// Stand-in for Minecraft's GameRenderer: draws one frame by firing the level events, the fire overlay, the HUD and the open screen.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelExtractionContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelExtractionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.state.LevelRenderState;

public class GameRenderer {

    private final RenderTarget mainRenderTarget = new RenderTarget();
    private final ScreenEffectRenderer screenEffectRenderer = new ScreenEffectRenderer();
    /** What the last frame drew on the GUI layer. */
    public GuiGraphicsExtractor lastFrame = new GuiGraphicsExtractor();

    public RenderTarget mainRenderTarget() {
        return mainRenderTarget;
    }

    public void render(Minecraft minecraft) {
        LevelRenderState levelState = new LevelRenderState();
        if (minecraft.player != null) levelState.cameraRenderState.pos = minecraft.player.getEyePosition();
        for (LevelExtractionEvents.EndExtraction listener : LevelExtractionEvents.END_EXTRACTION.listeners()) {
            listener.endExtraction(new LevelExtractionContext(levelState));
        }
        PoseStack poseStack = new PoseStack();
        for (LevelRenderEvents.AfterTranslucentTerrain listener : LevelRenderEvents.AFTER_TRANSLUCENT_TERRAIN.listeners()) {
            listener.afterTranslucentTerrain(new LevelRenderContext(poseStack, levelState));
        }
        screenEffectRenderer.submit(minecraft, poseStack);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        HudElementRegistry.extractAll(graphics, new DeltaTracker() {});
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            // Raw window coordinates; Minecraft scales them to the GUI's scaled size before
            // handing them to the screen.
            int mouseX = (int) minecraft.mouseHandler.xpos();
            int mouseY = (int) minecraft.mouseHandler.ypos();
            // A fixed partial tick of 1; Minecraft passes the frame's real one.
            screen.extractBackground(graphics, mouseX, mouseY, 1.0f);
            screen.extractRenderState(graphics, mouseX, mouseY, 1.0f);
        }
        lastFrame = graphics;
    }
}
