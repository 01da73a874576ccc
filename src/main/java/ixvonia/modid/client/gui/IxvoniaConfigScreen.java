/*
 * Lets the player rebind the one- or two-key shortcut held in IxvoniaConfig.menuKeyCode1 and
 * menuKeyCode2. The hotkey button starts a two-stage capture tracked in listeningStage: keyPressed
 * takes the first key, then the second, ESC and ENTER end it early, and a mouse click cancels it.
 * Each change calls rebuildWidgets, which reruns init so the button label is recomputed from the
 * config fields by hotkeyLabel, and saveUiState persists them. Reset restores Y followed by R.
 */
package ixvonia.modid.client.gui;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

import ixvonia.modid.IxvoniaConfig;

public class IxvoniaConfigScreen extends Screen {

    private final Screen parent;

    // 0 = idle, 1 = waiting for key 1, 2 = waiting for key 2
    private int listeningStage = 0;

    private static final int PANEL_WIDTH = 260;
    private static final int PANEL_TOP   = 60;
    private static final int ROW_HEIGHT  = 22;

    public IxvoniaConfigScreen(Screen parent) {
        super(Component.literal("Ixvonia Settings"));
        this.parent = parent;
    }

    @Override
    public boolean isPauseScreen() { return false; }

    @Override
    protected void init() {
        int panelX = this.width / 2 - PANEL_WIDTH / 2;
        int rowY   = PANEL_TOP + 30;

        int btnWidth = 85;
        int labelW   = 122;
        // The button starts at panelX + 130, past the label column; Reset follows at panelX + 219
        // and, being 37 wide, ends at panelX + 256, 4 pixels inside the 260-wide panel.
        int btnX     = panelX + labelW + 8;
        int resetX   = btnX + btnWidth + 4;
        int resetW   = 37;

        addRenderableWidget(Button.builder(Component.literal(hotkeyLabel()), btn -> {
            // Only the stage changes here; the stored keys stay as they were until a key arrives
            // in keyPressed, and the button shows "..." until the next rebuild.
            listeningStage = 1;
            btn.setMessage(Component.literal("..."));
        }).bounds(btnX, rowY, btnWidth, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Reset"), btn -> {
            IxvoniaConfig.menuKeyCode1 = GLFW.GLFW_KEY_Y;
            IxvoniaConfig.menuKeyCode2 = GLFW.GLFW_KEY_R;
            IxvoniaConfig.saveUiState();
            // Rebuilding reruns init, so the hotkey label shows the restored keys.
            this.rebuildWidgets();
        }).bounds(resetX, rowY, resetW, 20).build());

        // With PANEL_TOP 60 this lands at y = 90 + 66 - 2 = 154 and ends at 174, inside the panel
        // that extractRenderState draws down to 178.
        addRenderableWidget(Button.builder(Component.literal("Back"), btn -> minecraft.gui.setScreen(parent))
                .bounds(panelX + 4, rowY + ROW_HEIGHT * 3 - 2, 80, 20).build());
    }

    /**
     * An unset key 1 gives "None" whatever key 2 holds; otherwise the display names are joined
     * with "+", such as "Y+R" after a reset.
     */
    private static String hotkeyLabel() {
        int k1 = IxvoniaConfig.menuKeyCode1;
        int k2 = IxvoniaConfig.menuKeyCode2;
        if (k1 <= 0) return "None";
        String name1 = InputConstants.Type.KEYSYM.getOrCreate(k1).getDisplayName().getString();
        if (k2 <= 0) return name1;
        String name2 = InputConstants.Type.KEYSYM.getOrCreate(k2).getDisplayName().getString();
        return name1 + "+" + name2;
    }

    @Override
    public boolean keyPressed(KeyEvent input) {
        if (listeningStage != 0) {
            if (input.key() == GLFW.GLFW_KEY_ESCAPE) {
                // ESC in stage 1 clears both keys, so the tick handler in IxvoniaClient, which
                // skips codes of 0 or less, no longer opens the menu.
                if (listeningStage == 1) {
                    IxvoniaConfig.menuKeyCode1 = -1;
                    IxvoniaConfig.menuKeyCode2 = -1;
                    listeningStage = 0;
                    IxvoniaConfig.saveUiState();
                    this.rebuildWidgets();
                } else {
                    // ESC in stage 2 = keep the first key, clear the second and close the screen
                    IxvoniaConfig.menuKeyCode2 = -1;
                    listeningStage = 0;
                    IxvoniaConfig.saveUiState();
                    this.onClose();
                }
                return true;
            }
            if (input.key() == GLFW.GLFW_KEY_ENTER) {
                // ENTER = keep only the first key
                IxvoniaConfig.menuKeyCode2 = -1;
                listeningStage = 0;
                IxvoniaConfig.saveUiState();
                this.rebuildWidgets();
                return true;
            }
            if (listeningStage == 1) {
                // Key 1 takes effect in memory now, but it is only saved when stage 2 ends with
                // ESC, ENTER, a second key or a click.
                IxvoniaConfig.menuKeyCode1 = input.key();
                IxvoniaConfig.menuKeyCode2 = -1;
                listeningStage = 2;
                this.rebuildWidgets();
            } else {
                // Pressing key 1 again in stage 2 is ignored and listening goes on, so both keys
                // of a pair always differ.
                if (input.key() != IxvoniaConfig.menuKeyCode1) {
                    IxvoniaConfig.menuKeyCode2 = input.key();
                    listeningStage = 0;
                    IxvoniaConfig.saveUiState();
                    this.rebuildWidgets();
                }
            }
            // Every key pressed while listening is consumed here, so it never reaches the default
            // handling, where ESC would close the screen.
            return true;
        }
        return super.keyPressed(input);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent click, boolean doubled) {
        if (listeningStage != 0) {
            // A click cancels listening and saves a key 1 already taken. The click is still passed
            // on and can hit a widget of the rebuilt layout.
            listeningStage = 0;
            IxvoniaConfig.saveUiState();
            this.rebuildWidgets();
        }
        return super.mouseClicked(click, doubled);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        context.fillGradient(0, 0, this.width, this.height, 0x43101010, 0x43101010);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        int panelX      = this.width / 2 - PANEL_WIDTH / 2;
        int contentRows = 1;
        // Header 30, one content row of 22, 40 and 26 below it: 118 pixels in all, enough to take
        // the Back button placed two rows under the keybind row.
        int panelH      = 30 + contentRows * ROW_HEIGHT + 40 + 26;

        context.fillGradient(panelX, PANEL_TOP, panelX + PANEL_WIDTH, PANEL_TOP + panelH, 0x90202020, 0x90202020);
        context.centeredText(this.font, Component.literal("Ixvonia Settings"), this.width / 2, PANEL_TOP + 8, 0xFFFFFFFF);

        int rowY = PANEL_TOP + 30;
        // Drawn 6 below the row top so the text sits level with the middle of the 20-high buttons
        // in the same row.
        context.text(this.font, Component.literal("Open Menu Keybind"), panelX + 8, rowY + 6, 0xFFFFFFFF);

        super.extractRenderState(context, mouseX, mouseY, delta);
    }
}
