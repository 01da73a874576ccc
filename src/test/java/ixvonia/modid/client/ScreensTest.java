/*
 * Drives the mod's menu, block list and config screens with clicks at fixed screen coordinates and
 * key taps, checking what is drawn and what is saved. The coordinates assume this layout: category
 * tabs at x = 100 + 150 × ordinal on y = 70, and rows 22 pixels apart starting at y = 91. Within a
 * row, the toggle is at x = 362, the slider at 415, the hotkey button at 416 and the reset button
 * at 504. Every test starts on the TWEAKS tab with a new IxvoniaScreen, and most clicks save to a
 * config file at once, which the file helper reads back.
 */
package ixvonia.modid.client;

import static ixvonia.modid.Start.click;
import static ixvonia.modid.Start.tap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import ixvonia.modid.IxvoniaConfig;
import ixvonia.modid.Start;
import ixvonia.modid.Tweak;
import ixvonia.modid.client.gui.BlockSelectScreen;
import ixvonia.modid.client.gui.IxvoniaConfigScreen;
import ixvonia.modid.client.gui.IxvoniaScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;

class ScreensTest {

    static Minecraft client;

    @BeforeAll
    static void start() throws Exception {
        client = Start.launch();
    }

    @BeforeEach
    void openMenu() {
        IxvoniaConfig.lastSelectedCategory = Tweak.Category.TWEAKS;
        client.setScreenAndShow(new IxvoniaScreen());
    }

    /**
     * Moves the mouse and runs a tick, so the returned frame's tooltip, texts and blits reflect
     * the hover.
     */
    private GuiGraphicsExtractor hover(double x, double y) {
        client.mouseHandler.onMove(x, y);
        client.runTick();
        return client.gameRenderer.lastFrame;
    }

    /**
     * Returns the first widget under the point and fails if there is none, so a test can read a
     * widget's current label or state after it has changed.
     */
    private AbstractWidget at(int x, int y) {
        return client.gui.screen().children().stream().filter(w -> w.isMouseOver(x, y)).findFirst().orElseThrow();
    }

    /** Escape closes the open screen, which applies the packs; the master toggle is then turned off again. */
    private void escapeClosesAndSelects(String packId) {
        tap(client, GLFW.GLFW_KEY_ESCAPE);
        assertNull(client.gui.screen());
        assertTrue(client.getResourcePackRepository().getSelectedIds().contains(packId));
        // Turning the master toggle off and applying again keeps the transparency pack from
        // carrying into later tests on the shared client.
        IxvoniaConfig.POLISHED_DEEPSLATE_TRANSPARENCY.enabled = false;
        IxvoniaClient.applyTransparencyPacks();
    }

    private static String file(String name) throws Exception {
        return Files.readString(Path.of("config", name));
    }

    @Test
    void everyNameDescriptionAndIconComesFromTheModResources() {
        // For each tab, every tweak in that category is hovered in turn on its own row. No tooltip
        // or drawn text may still be an untranslated key starting with tweak., and every drawn
        // icon must exist.
        for (Tweak.Category category : Tweak.Category.values()) {
            click(client, 100 + 150 * category.ordinal(), 70);
            int row = 0;
            for (Tweak tweak : IxvoniaConfig.ALL_TWEAKS) {
                if (tweak.category != category) continue;
                GuiGraphicsExtractor frame = hover(130, 91 + 22 * row++);
                assertFalse(frame.tooltip.getString().startsWith("tweak."), tweak.id);
                assertTrue(frame.texts.stream().noneMatch(t -> t.text().getString().startsWith("tweak.")));
                assertTrue(frame.blits.stream().allMatch(GuiGraphicsExtractor.Blit::exists));
            }
        }
        click(client, 100, 70);
        assertEquals("Moves and jumps in lava as on land.", hover(130, 91).tooltip.getString());
    }

    @Test
    void menuTabsRowsSlidersResetAndNavigation() throws Exception {
        // x = 260 lands on the tab at ordinal 1, and switching tab saves OVERLAYS to
        // ixvonia_ui.json straight away.
        click(client, 260, 70);
        assertTrue(file("ixvonia_ui.json").contains("OVERLAYS"));
        assertTrue(hover(0, 0).texts.stream().anyMatch(t -> t.text().getString().equals("Rail Power Display")));
        click(client, 100, 70);

        // The reset button is held as one object across the toggle. It is inactive while the row
        // holds its default, active after the toggle, and inactive again after reset.
        AbstractWidget reset = at(504, 90);
        assertFalse(reset.active);
        click(client, 362, 91);
        assertTrue(IxvoniaConfig.LAVA_SLOWNESS.enabled);
        assertTrue(file("ixvonia.json").contains("\"enabled\": true"));
        assertEquals("ON", at(362, 91).getMessage().getString());
        assertTrue(reset.active);
        click(client, reset);
        assertFalse(IxvoniaConfig.LAVA_SLOWNESS.enabled);
        assertFalse(at(504, 90).active);

        // This is row 4's slider. A click halfway along its 77-pixel track, inset 4 at each side,
        // sets the value to 5 and saves it. A click at the left edge makes the slider show
        // Vanilla.
        click(client, 415 + 4 + 77 / 2.0, 179);
        assertEquals(5, IxvoniaConfig.TINTED_GLASS_TOLERANCE.sliderValue);
        assertTrue(file("ixvonia.json").contains("\"sliderValue\": 5"));
        click(client, 415, 179);
        assertEquals("Vanilla", at(415, 179).getMessage().getString());

        // List opens the block list, and the button at 550, 61 opens the config screen. The menu
        // is reopened between the two checks.
        click(client, Start.widget(client.gui.screen(), "List"));
        assertInstanceOf(BlockSelectScreen.class, client.gui.screen());
        client.setScreenAndShow(new IxvoniaScreen());
        click(client, 550, 61);
        assertInstanceOf(IxvoniaConfigScreen.class, client.gui.screen());

        client.setScreenAndShow(new IxvoniaScreen());
        // Row 5 is the polished deepslate master toggle; closing the menu with Escape then selects
        // its pack.
        click(client, 362, 201);
        assertTrue(IxvoniaConfig.POLISHED_DEEPSLATE_TRANSPARENCY.enabled);
        escapeClosesAndSelects("ixvonia:transparent_polished_deepslate");
    }

    @Test
    void hotkeyButtonCapturesOneOrTwoKeys() throws Exception {
        Tweak tweak = IxvoniaConfig.DISABLE_TNT_FLASH;
        // Row 2's hotkey button shows ... while it captures keys. A repeated K is ignored, so K,
        // K, L binds K then L and saves L's code 76.
        click(client, 416, 135);
        assertEquals("...", at(416, 135).getMessage().getString());
        tap(client, GLFW.GLFW_KEY_K);
        tap(client, GLFW.GLFW_KEY_K);
        tap(client, GLFW.GLFW_KEY_L);
        assertEquals(GLFW.GLFW_KEY_K, tweak.keyCode);
        assertEquals(GLFW.GLFW_KEY_L, tweak.keyCode2);
        assertEquals("K+L", at(416, 135).getMessage().getString());
        assertTrue(file("ixvonia.json").contains("\"keyCode2\": 76"));

        click(client, 416, 135);
        // Enter after one key ends capture with that key alone and clears the second key.
        tap(client, GLFW.GLFW_KEY_J);
        tap(client, GLFW.GLFW_KEY_ENTER);
        assertEquals(GLFW.GLFW_KEY_J, tweak.keyCode);
        assertEquals(-1, tweak.keyCode2);

        // Escape before any key unbinds the first key and leaves the menu open.
        click(client, 416, 135);
        tap(client, GLFW.GLFW_KEY_ESCAPE);
        assertEquals(-1, tweak.keyCode);
        assertTrue(client.gui.screen() instanceof IxvoniaScreen);

        // Clicking elsewhere after one key also ends capture, so the later G is not taken and H
        // alone is saved.
        click(client, 416, 135);
        tap(client, GLFW.GLFW_KEY_H);
        click(client, 10, 10);
        tap(client, GLFW.GLFW_KEY_G);
        assertEquals(GLFW.GLFW_KEY_H, tweak.keyCode);
        assertEquals("H", at(416, 135).getMessage().getString());
        assertTrue(file("ixvonia.json").contains("\"keyCode\": 72"));

        // Escape after one key keeps that key as the only binding, and the menu closes as well.
        click(client, 416, 135);
        tap(client, GLFW.GLFW_KEY_M);
        tap(client, GLFW.GLFW_KEY_ESCAPE);
        assertEquals(GLFW.GLFW_KEY_M, tweak.keyCode);
        assertEquals(-1, tweak.keyCode2);
        assertNull(client.gui.screen());
    }

    @Test
    void blockListTogglesSavesAndReturns() throws Exception {
        // The master toggle is turned on so that toggling a block has a pack to select. The block
        // list's parent is the open menu, which Back returns to while applying the packs.
        IxvoniaConfig.POLISHED_DEEPSLATE_TRANSPARENCY.enabled = true;
        client.setScreenAndShow(new BlockSelectScreen(client.gui.screen()));
        click(client, 401, 113);
        assertTrue(IxvoniaConfig.TRANSPARENT_BLOCKS[1].enabled);
        assertTrue(file("ixvonia_blocks.json").contains("\"white_concrete\": true"));
        click(client, Start.widget(client.gui.screen(), "Back"));
        assertInstanceOf(IxvoniaScreen.class, client.gui.screen());
        assertTrue(client.getResourcePackRepository().getSelectedIds().contains("ixvonia:transparent_white_concrete"));

        // With a null parent, Escape leaves no screen open. The row at y = 135 is gray concrete.
        client.setScreenAndShow(new BlockSelectScreen(null));
        click(client, 401, 135);
        escapeClosesAndSelects("ixvonia:transparent_gray_concrete");
    }

    @Test
    void menuHotkeyIsReboundResetAndBack() throws Exception {
        client.setScreenAndShow(new IxvoniaConfigScreen(client.gui.screen()));
        assertEquals("Y+R", at(321, 91).getMessage().getString());
        click(client, 321, 91);
        tap(client, GLFW.GLFW_KEY_U);
        tap(client, GLFW.GLFW_KEY_I);
        assertEquals("U+I", at(321, 91).getMessage().getString());
        assertTrue(file("ixvonia_ui.json").contains("\"menuKeyCode1\": 85"));
        client.gui.setScreen(null);
        tap(client, GLFW.GLFW_KEY_U);
        tap(client, GLFW.GLFW_KEY_I);
        assertInstanceOf(IxvoniaScreen.class, client.gui.screen());

        client.setScreenAndShow(new IxvoniaConfigScreen(client.gui.screen()));
        // The button at 410, 91 resets the shortcut to Y and R, and Back returns to the parent
        // menu.
        click(client, 410, 91);
        assertEquals(GLFW.GLFW_KEY_Y, IxvoniaConfig.menuKeyCode1);
        assertEquals(GLFW.GLFW_KEY_R, IxvoniaConfig.menuKeyCode2);
        click(client, Start.widget(client.gui.screen(), "Back"));
        assertInstanceOf(IxvoniaScreen.class, client.gui.screen());
    }
}
