/*
 * Draws the power level of the powered rail under the crosshair as a number just below the centre
 * of the screen. register attaches render to the HUD ahead of the chat layer. render draws only
 * when the config flag is on, a player and level exist, and the crosshair hits a powered rail in
 * its POWERED state; it then asks RailPowerCalculator.computeLevel for the number.
 */
package ixvonia.modid.client;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.PoweredRailBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import ixvonia.modid.IxvoniaConfig;

public class RailPowerHudOverlay {

    public static void register() {
        HudElementRegistry.attachElementBefore(
                VanillaHudElements.CHAT,
                Identifier.fromNamespaceAndPath("ixvonia", "rail_power_display"),
                RailPowerHudOverlay::render
        );
    }

    private static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        if (!IxvoniaConfig.RAIL_POWER_DISPLAY.enabled)
            return;

        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.level == null)
            return;

        HitResult hit = client.hitResult;
        if (hit == null || hit.getType() != HitResult.Type.BLOCK)
            return;

        // The cast holds because the hit type was checked to be BLOCK just above.
        BlockHitResult blockHit = (BlockHitResult) hit;
        BlockState state = client.level.getBlockState(blockHit.getBlockPos());
        if (!(state.getBlock() instanceof PoweredRailBlock))
            return;

        // An unpowered rail shows nothing, even if a source lies within range.
        if (!state.getValue(PoweredRailBlock.POWERED))
            return;

        int level = RailPowerCalculator.computeLevel(client.level, blockHit.getBlockPos(), state);
        // Zero means no source was found within eight steps of the run, so nothing is drawn.
        if (level <= 0)
            return;

        String text = "" + level;

        // The text is centred horizontally and placed 12 scaled pixels below the middle; a 480 by
        // 270 scaled window, for example, puts it at (240, 147).
        int x = client.getWindow().getGuiScaledWidth() / 2;
        int y = client.getWindow().getGuiScaledHeight() / 2 + 12;

        // The colour is in ARGB order with an alpha of FF, so the text is fully opaque.
        graphics.centeredText(client.font, Component.literal(text), x, y, 0xFF55AAFF);
    }
}
