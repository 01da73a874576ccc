/*
 * Shows a number just below the screen centre when the option is on and the crosshair targets a
 * leaf block. register attaches render to the HUD ahead of the chat element. Each HUD pass then
 * reads the current block hit and that leaf's DISTANCE state.
 */
package ixvonia.modid.client;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import ixvonia.modid.IxvoniaConfig;

/**
 * Renders the leaf distance value (7 - DISTANCE property) as centered text on the HUD
 * when the player is looking at a leaf block.
 */
public class LeafDistanceHudOverlay {

    public static void register() {
        HudElementRegistry.attachElementBefore(
                VanillaHudElements.CHAT,
                Identifier.fromNamespaceAndPath("ixvonia", "leaf_log_distance_display"),
                LeafDistanceHudOverlay::render
        );
    }

    private static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        if (!IxvoniaConfig.LEAF_LOG_DISTANCE_DISPLAY.enabled) return;

        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.level == null) return;

        HitResult hit = client.hitResult;
        if (hit == null || hit.getType() != HitResult.Type.BLOCK) return;

        BlockHitResult blockHit = (BlockHitResult) hit;
        BlockState state = client.level.getBlockState(blockHit.getBlockPos());

        if (!(state.getBlock() instanceof LeavesBlock)) return;

        int distance = state.getValue(LeavesBlock.DISTANCE);
        // The value shown is 7 minus the leaf's distance, so a leaf at distance 2 shows 5. A
        // distance of 7 gives 0, and nothing is drawn.
        int display  = 7 - distance;
        if (display <= 0) return;
        String text = String.valueOf(display);
        int screenWidth  = client.getWindow().getGuiScaledWidth();
        int screenHeight = client.getWindow().getGuiScaledHeight();
        // The text is placed 12 GUI-scaled pixels below the centre and centred horizontally at
        // half the scaled width.
        int textY = screenHeight / 2 + 12;
        graphics.centeredText(client.font, Component.literal(text), screenWidth / 2, textY, 0xFF_55_AA_FF);
    }
}
