package ixvonia.modid.client.gui;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

import ixvonia.modid.Tweak;
import ixvonia.modid.IxvoniaConfig;
import ixvonia.modid.client.IxvoniaClient;

public class IxvoniaScreen extends Screen {

    /**
     * The screen reopens on the category that was last selected.
     */
    private Tweak.Category selectedCategory = IxvoniaConfig.lastSelectedCategory;
    private Tweak listeningForHotkey = null;
    // Builds a button label: green "ON" when enabled and red "OFF" when disabled.
    private static Component coloredOnOff(boolean on) {
        return Component.literal(on ? "ON" : "OFF")
                .withStyle(on ? ChatFormatting.GREEN : ChatFormatting.RED);
    }

    // Stage 1 = waiting for the first key, stage 2 = waiting for the optional second key.
    private int listeningStage = 1;

    // Layout
    private static final int PANEL_WIDTH = 450;

    // Height of the category tab row in pixels.
    private static final int TAB_HEIGHT = 24;

    private static final int ROW_HEIGHT = 22;

    // Y-coordinate where the panel starts. Leaves space for the title and padding at the top of the screen.
    private static final int PANEL_TOP = 60;

// Tooltip hit zones
    // Each RowHover records a rectangle on screen and which tweak it belongs to.
    // We build this list in init() as we place rows, then use it in extractRenderState() to
    // decide when to show a tooltip - if the mouse is inside any rectangle, we show that tweak's description.
    private record RowHover(Tweak tweak, int x, int y, int width, int height) {}
    private final List<RowHover> hoverZones = new ArrayList<>();

    // Reset helper
    private static boolean isResettable(Tweak tweak) {
        // sliderValue can be null, so it is a boxed value; equals compares the numbers, not the
        // object references.
        boolean valueChanged = tweak.sliderValue != null
                ? !tweak.sliderValue.equals(tweak.defaultSliderValue)
                : tweak.enabled != tweak.defaultEnabled;
        // A keybind counts as resettable because Reset also clears both key codes to -1. Any value
        // of 0 or below means no key.
        boolean hasKeybind = tweak.keyCode > 0 || tweak.keyCode2 > 0;
        return valueChanged || hasKeybind;
    }
    private boolean pendingTransparencyReload = false;

    // Constructor
    public IxvoniaScreen() {
        super(Component.literal("Ixvonia"));
    }

    /**
     * Returning false keeps the game running while this screen is open.
     */
    public boolean isPauseScreen() {
        return false;
    }

    // Init

    @Override
    protected void init() {
        // init runs again on every rebuildWidgets, so clearing here keeps the hover zones from
        // piling up duplicates.
        hoverZones.clear();

// Panel geometry
        int panelLeft = width / 2 - PANEL_WIDTH / 2;
        // This start offset must equal the one in extractRenderState (contentTop + 6), or the
        // widgets and the icon and name rows drift apart.
        int rowY = PANEL_TOP + TAB_HEIGHT + 6;

// One row per tweak in the current category
        for (Tweak tweak : IxvoniaConfig.ALL_TWEAKS) {
            if (tweak.category != selectedCategory) continue;

            // Column x-positions, calculated left to right
            int iconX    = panelLeft + 8;
            int nameX    = iconX + 22;
            int nameWidth = 232;
            // For example, the columns sit at panelLeft+8 (icon), +30 (name), +266 (control), +320
            // (keybind) and +409 (reset). The reset button ends at +446, inside the 450 px panel.
            int controlX  = nameX + nameWidth + 4;
            int controlWidth = 50;
            int keybindX  = controlX + controlWidth + 4;
            int keybindWidth = 85;
            int resetX    = keybindX + keybindWidth + 4;
            int resetWidth = 37;

// Toggle and slider widgets
            Button[] resetRef = new Button[1];

            if (tweak.sliderValue != null) {
                // Slider rows have no hotkey button, so the slider takes over the keybind column.
                addRenderableWidget(new TweakSlider(
                        keybindX, rowY, keybindWidth, 20, tweak, resetRef));
            } else {
                if (tweak.hasBlockSelector) {
                    addRenderableWidget(Button.builder(
                            Component.literal("List"),
                            btn -> minecraft.gui.setScreen(new BlockSelectScreen(this))
                    ).bounds(controlX - 34, rowY, 30, 20).build());
                }
                addRenderableWidget(Button.builder(coloredOnOff(tweak.enabled), btn -> {
                    tweak.enabled = !tweak.enabled;
                    IxvoniaConfig.save();
                    btn.setMessage(coloredOnOff(tweak.enabled));
                    // The reset button is built after this toggle, so the toggle reaches it
                    // through the shared one-slot array. The slot is filled before any click can
                    // happen.
                    if (resetRef[0] != null) resetRef[0].active = isResettable(tweak);
                    if (tweak.hasBlockSelector) {
                        pendingTransparencyReload = true;
                    }
                }).bounds(controlX, rowY, controlWidth, 20).build());
                addRenderableWidget(Button.builder(
                        Component.literal(hotkeyLabel(tweak)), btn -> {
                    listeningForHotkey = tweak;
                    listeningStage = 1;
                    btn.setMessage(Component.literal("..."));
                }).bounds(keybindX, rowY, keybindWidth, 20).build());
            }

// Reset button
            Button resetBtn = Button.builder(Component.literal("Reset"), btn -> {
                if (tweak.sliderValue != null) {
                    tweak.sliderValue = tweak.defaultSliderValue;
                } else {
                    tweak.enabled = tweak.defaultEnabled;
                }
                tweak.keyCode  = -1;
                tweak.keyCode2 = -1;
                IxvoniaConfig.save();
                // Rebuilding recreates every widget, so each label and reset state reflects the
                // restored values.
                rebuildWidgets();
            }).bounds(resetX, rowY, resetWidth, 20).build();
            resetBtn.active = isResettable(tweak);
            resetRef[0] = resetBtn;
            addRenderableWidget(resetBtn);

// Tooltip hit zone
            hoverZones.add(new RowHover(tweak, nameX, rowY, nameWidth, 20));

            rowY += ROW_HEIGHT;
        }

// Settings gear button (top-right corner, outside the panel)
        int gearX    = panelLeft + PANEL_WIDTH + 4;
        int gearSize = 24;
        addRenderableWidget(Button.builder(Component.empty(), btn ->
                minecraft.gui.setScreen(new IxvoniaConfigScreen(this))
        ).bounds(gearX, PANEL_TOP, gearSize, gearSize).build());
    }

    // Returns the display string for a tweak's current keybind, or "None".
    private static String hotkeyLabel(Tweak tweak) {
        // With no first key, any second key is not shown.
        if (tweak.keyCode <= 0) return "None";
        String key1 = InputConstants.Type.KEYSYM.getOrCreate(tweak.keyCode).getDisplayName().getString();
        if (tweak.keyCode2 <= 0) return key1;
        String key2 = InputConstants.Type.KEYSYM.getOrCreate(tweak.keyCode2).getDisplayName().getString();
        return key1 + "+" + key2;
    }

    @Override
    public void onClose() {
        IxvoniaClient.applyTransparencyPacks();

        super.onClose();
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Keys go to the normal screen handling unless a hotkey is being captured.
        if (listeningForHotkey == null) return super.keyPressed(event);

        // Escape cancels. Stage 1: clear keybind. Stage 2: keep the first key and close the screen.
        if (event.key() == GLFW.GLFW_KEY_ESCAPE) {
            if (listeningStage == 1) {
                listeningForHotkey.keyCode  = -1;
                listeningForHotkey.keyCode2 = -1;
                listeningForHotkey = null;
                listeningStage     = 1;
                IxvoniaConfig.save();
                rebuildWidgets();
            } else {
                // Escaping stage 2: keep the first key, record no second.
                listeningForHotkey.keyCode2 = -1;
                listeningForHotkey = null;
                listeningStage     = 1;
                IxvoniaConfig.save();
                // Closing goes through onClose, so transparency packs are applied here as well.
                onClose();
            }
            return true;
        }

        // Enter stops listening without a second key.
        if (event.key() == GLFW.GLFW_KEY_ENTER) {
            listeningForHotkey.keyCode2 = -1;
            listeningForHotkey = null;
            listeningStage     = 1;
            IxvoniaConfig.save();
            rebuildWidgets();
            return true;
        }

        if (listeningStage == 1) {
            // Stage 1: this key is the first key. Move to stage 2 to await an optional second key.
            listeningForHotkey.keyCode  = event.key();
            // Picking a new first key always drops any old second key. Nothing is saved until the
            // capture ends through Escape, Enter, a second key or a mouse click.
            listeningForHotkey.keyCode2 = -1;
            listeningStage = 2;
            // The rebuild shows the first key on the button while the capture waits for a second
            // key.
            rebuildWidgets();
        } else {
            // Stage 2: this key is the second key, unless it is the same as the first.
            if (event.key() != listeningForHotkey.keyCode) {
                listeningForHotkey.keyCode2 = event.key();
                listeningForHotkey = null;
                listeningStage     = 1;
                IxvoniaConfig.save();
                rebuildWidgets();
            }
            // Same as first key: keep listening for a different key.
        }
        return true;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();

        // Any mouse click ends a capture in progress. A key already taken in stage 1 stays on the
        // tweak and is saved.
        if (listeningForHotkey != null) {
            listeningForHotkey = null;
            listeningStage     = 1;
            IxvoniaConfig.save();
            rebuildWidgets();
        }

        int tabLeft  = width / 2 - PANEL_WIDTH / 2;
        int tabWidth = 150;
        // The tab hit test must match the layout drawn in extractRenderState: each tab is 150 px
        // wide from the panel's left edge. Three categories fill exactly 450 px, the panel width.
        if (mouseY >= PANEL_TOP && mouseY < PANEL_TOP + TAB_HEIGHT) {
            Tweak.Category[] cats = Tweak.Category.values();
            for (int i = 0; i < cats.length; i++) {
                int x = tabLeft + i * tabWidth;
                if (mouseX >= x && mouseX < x + tabWidth) {
                    selectedCategory = cats[i];
                    IxvoniaConfig.lastSelectedCategory = selectedCategory;
                    IxvoniaConfig.saveUiState();
                    rebuildWidgets();
                    return true;
                }
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Semi-transparent dark overlay (0x43101010 = ~26% opacity, near-black).
        graphics.fillGradient(0, 0, width, height, 0x43101010, 0x43101010);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {

        int panelLeft  = width / 2 - PANEL_WIDTH / 2;
        int tabWidth   = 150;
        // There is one hover zone per visible row, so this sizes the panel by row count with a
        // floor of 60 px. For example, 5 rows give 5 * 22 + 12 = 122.
        int contentH   = Math.max(60, hoverZones.size() * ROW_HEIGHT + 12);

// Category tabs
        Tweak.Category[] cats = Tweak.Category.values();
        for (int i = 0; i < cats.length; i++) {
            Tweak.Category cat = cats[i];
            int tabX   = panelLeft + i * tabWidth;
            boolean active = cat == selectedCategory;
            int bg = active ? 0xD0202020 : 0xB0202020; // active = more opaque
            graphics.fillGradient(tabX, PANEL_TOP, tabX + tabWidth, PANEL_TOP + TAB_HEIGHT, bg, bg);
            graphics.centeredText(font,
                    Component.literal(categoryDisplayName(cat)),
                    tabX + tabWidth / 2, PANEL_TOP + TAB_HEIGHT / 2 - 4, 0xFFFFFFFF);
        }

// Tweak-list panel background
        int contentTop = PANEL_TOP + TAB_HEIGHT;
        graphics.fillGradient(panelLeft, contentTop, panelLeft + PANEL_WIDTH,
                contentTop + contentH, 0x90202020, 0x90202020);

// Row icons and name labels
        int rowY = contentTop + 6;
        for (Tweak tweak : IxvoniaConfig.ALL_TWEAKS) {
            if (tweak.category != selectedCategory) continue;

            int iconX = panelLeft + 8;
            if (tweak.customIcon != null) {
                graphics.blit(RenderPipelines.GUI_TEXTURED, tweak.customIcon,
                        iconX, rowY - 2, 0, 0, 16, 16, 16, 16);
            } else {
                graphics.item(new ItemStack(tweak.icon), iconX, rowY - 2);
            }
            graphics.text(font, Component.translatable(tweak.nameTranslationKey),
                    iconX + 22, rowY + 4, 0xFFFFFFFF);
            rowY += ROW_HEIGHT;
        }

        // Widgets draw after the icons and names but before the gear icon, so the icon lands on
        // top of the empty-label gear button.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

// Settings gear icon drawn on top of the button widget
        int gearX    = panelLeft + PANEL_WIDTH + 4;
        int gearSize = 24;
        int icon     = 16;
        // The 16 px icon is centred in the 24 px button: (24 - 16) / 2 = 4.
        int inset    = (gearSize - icon) / 2;
        graphics.blit(RenderPipelines.GUI_TEXTURED,
                Identifier.fromNamespaceAndPath("ixvonia", "textures/gui/settings_icon.png"),
                gearX + inset, PANEL_TOP + inset, 0, 0, icon, icon, icon, icon);

// Tooltip rendered last so it draws on top of everything else
        for (RowHover zone : hoverZones) {
            if (mouseX >= zone.x() && mouseX < zone.x() + zone.width()
                    && mouseY >= zone.y() && mouseY < zone.y() + zone.height()) {
                graphics.setTooltipForNextFrame(font,
                        Component.translatable(zone.tweak().descriptionTranslationKey), mouseX, mouseY);
                // Only the first matching zone shows a tooltip.
                break;
            }
        }
    }

    // Returns the display name for a category tab label.
    private static String categoryDisplayName(Tweak.Category cat) {
        // Every category needs a case here. Each one also adds a 150 px tab, so more than three
        // tabs would run past the panel width.
        return switch (cat) {
            case TWEAKS   -> "Tweaks";
            case OVERLAYS -> "Overlays";
            case VOLUME   -> "Volume Adjustments";
        };
    }

    // Inner slider widget for tweaks that have a numeric value rather than ON/OFF.
    private static class TweakSlider extends AbstractSliderButton {

        private final Tweak tweak;
        private final Button[] resetButtonHolder; // Shared reference so applyValue() can refresh the reset button's active state.

        TweakSlider(int x, int y, int width, int height, Tweak tweak, Button[] resetButtonHolder) {
            // The starting position is a 0.0-1.0 fraction of the range. For example, min 0, max
            // 200 and value 50 give 0.25.
            super(x, y, width, height,
                    initialMessage(tweak),
                    // Compute the initial slider position as a fraction (0.0-1.0) from the value
                    (double)(tweak.sliderValue - tweak.sliderMin)
                            / (tweak.sliderMax - tweak.sliderMin));
            this.tweak            = tweak;
            this.resetButtonHolder = resetButtonHolder;
        }

        // Returns the label, preferring the zero-value label when the value is 0.
        private static Component initialMessage(Tweak tweak) {
            if (tweak.sliderValue == 0 && tweak.zeroValueLabel != null) {
                return Component.literal(tweak.zeroValueLabel).withStyle(ChatFormatting.RED);
            }
            return Component.literal(tweak.sliderValue + tweak.sliderSuffix);
        }

        @Override
        protected void updateMessage() {
            // When the value is 0 and a zero-value label exists, show that label in red.
            if (tweak.sliderValue == 0 && tweak.zeroValueLabel != null) {
                setMessage(Component.literal(tweak.zeroValueLabel).withStyle(ChatFormatting.RED));
                return;
            }
            setMessage(Component.literal(tweak.sliderValue + tweak.sliderSuffix));
        }

        @Override
        protected void applyValue() {
            int range = tweak.sliderMax - tweak.sliderMin;
            // This maps the fraction back to a whole number in the range. For example, 0.333 with
            // min 0 and max 200 gives 66.6, which rounds to 67.
            tweak.sliderValue = tweak.sliderMin + (int) Math.round(value * range);
            IxvoniaConfig.save();
            if (resetButtonHolder[0] != null)
                resetButtonHolder[0].active = isResettable(tweak);
        }
    }
}
