/*
 * Lists each TransparentBlock from the config with its item icon, its name and an ON/OFF button
 * that flips the block's enabled flag. Each flip is saved at once through saveTransparentBlocks.
 * The resource packs are reconciled through IxvoniaClient.applyTransparencyPacks only when the
 * screen is left, by Back or by onClose, rather than on every click. init and extractRenderState
 * walk TRANSPARENT_BLOCKS in the same order from the same first row, which keeps each button
 * beside its own label.
 */
package ixvonia.modid.client.gui;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import ixvonia.modid.TransparentBlock;
import ixvonia.modid.IxvoniaConfig;
import ixvonia.modid.client.IxvoniaClient;

public class BlockSelectScreen extends Screen {

    private final Screen parent;
    private boolean changed = false;
    private static final int PANEL_WIDTH = 300;
    private static final int PANEL_TOP   = 60;
    private static final int ROW_HEIGHT  = 22;

    public BlockSelectScreen(Screen parent) {
        super(Component.literal("Transparent Blocks"));
        this.parent = parent;
    }

    @Override
    public boolean isPauseScreen() { return false; }

    @Override
    protected void init() {
        // The panel is centred: on a 400-wide window panelX = 200 - 150 = 50, and the toggle
        // buttons sit at x = 50 + 300 - 70 = 280, 20 pixels inside the right edge.
        int panelX = this.width / 2 - PANEL_WIDTH / 2;
        // Must match the rowY start in extractRenderState, or the buttons drift away from their
        // icons and names.
        int rowY = PANEL_TOP + 30;

        for (TransparentBlock block : IxvoniaConfig.TRANSPARENT_BLOCKS) {
            // The lambda captures this row's block, so each button flips only its own entry, and
            // the label is rebuilt after the flip so its colour follows the new state.
            addRenderableWidget(Button.builder(coloredOnOff(block.enabled), btn -> {
                block.enabled = !block.enabled;
                changed = true;
                IxvoniaConfig.saveTransparentBlocks();
                btn.setMessage(coloredOnOff(block.enabled));
            }).bounds(panelX + PANEL_WIDTH - 70, rowY, 50, 20).build());
            rowY += ROW_HEIGHT;
        }

        // Sits 8 pixels below the last row, for n blocks at y = 90 + 22n + 8.
        addRenderableWidget(Button.builder(Component.literal("Back"), btn -> {
            // Going back is a close too, so the packs are applied here as well.
            IxvoniaClient.applyTransparencyPacks();
            minecraft.gui.setScreen(parent);
        })
                .bounds(panelX + 8, rowY + 8, 80, 20).build());
    }

    private static Component coloredOnOff(boolean enabled) {
        return Component.literal(enabled ? "ON" : "OFF")
                .withStyle(enabled ? ChatFormatting.GREEN : ChatFormatting.RED);
    }

    /**
     * Closing by any route that reaches onClose, such as ESC, also reconciles the packs.
     */
    @Override
    public void onClose() {
        IxvoniaClient.applyTransparencyPacks();
        super.onClose();
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        context.fillGradient(0, 0, this.width, this.height, 0x43101010, 0x43101010);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        int panelX = this.width / 2 - PANEL_WIDTH / 2;
        // Header 30, one row per block, 40 for the Back button: 5 blocks give 30 + 110 + 40 = 180,
        // so the panel ends at y = 240 while Back ends at 90 + 110 + 8 + 20 = 228.
        int panelH = 30 + IxvoniaConfig.TRANSPARENT_BLOCKS.length * ROW_HEIGHT + 40;

        context.fillGradient(panelX, PANEL_TOP, panelX + PANEL_WIDTH, PANEL_TOP + panelH, 0x90202020, 0x90202020);
        context.centeredText(this.font, Component.literal("Transparent Blocks"), this.width / 2, PANEL_TOP + 8, 0xFFFFFFFF);

        int rowY = PANEL_TOP + 30;
        for (TransparentBlock block : IxvoniaConfig.TRANSPARENT_BLOCKS) {
            context.item(new ItemStack(block.icon), panelX + 8, rowY - 2);
            context.text(this.font, Component.literal(block.displayName), panelX + 30, rowY + 4, 0xFFFFFFFF);
            rowY += ROW_HEIGHT;
        }

        // Called last so the buttons draw over the panel fill.
        super.extractRenderState(context, mouseX, mouseY, delta);
    }
}
