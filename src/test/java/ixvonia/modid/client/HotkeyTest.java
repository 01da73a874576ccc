/*
 * Drives the two-key menu shortcut and the per-tweak shortcuts through simulated key taps and
 * ticks. A second key counts only if it follows the first within a window of game ticks: a gap of
 * 5 ticks is in time and a gap of 25 is not. Swapping in a new level restarts game time, so a
 * first key pressed before the swap no longer matches. The client is shared across tests, and
 * noScreen closes any screen and waits 30 ticks so that no first key from an earlier step is still
 * pending.
 */
package ixvonia.modid.client;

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
import ixvonia.modid.client.gui.IxvoniaScreen;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

class HotkeyTest {

    static Minecraft client;

    @BeforeAll
    static void start() throws Exception {
        client = Start.launch();
    }

    @BeforeEach
    void noScreen() {
        client.gui.setScreen(null);
        waitTicks(30);
    }

    private void waitTicks(int ticks) {
        for (int i = 0; i < ticks; i++) client.runTick();
    }

    /** A new level's game time starts again at 0. */
    private void joinNewWorld() {
        client.level = new ClientLevel();
    }

    @Test
    void menuHotkeyOpensTheMenuWhenTheSecondKeyFollowsInTime() {
        Start.tap(client, GLFW.GLFW_KEY_Y);
        waitTicks(5);
        Start.tap(client, GLFW.GLFW_KEY_R);
        assertInstanceOf(IxvoniaScreen.class, client.gui.screen());

        noScreen();
        Start.tap(client, GLFW.GLFW_KEY_Y);
        waitTicks(25);
        Start.tap(client, GLFW.GLFW_KEY_R);
        assertNull(client.gui.screen());

        Start.tap(client, GLFW.GLFW_KEY_Y);
        joinNewWorld();
        Start.tap(client, GLFW.GLFW_KEY_R);
        assertNull(client.gui.screen());

        // With the second menu key unbound (-1), the first key alone opens the menu.
        IxvoniaConfig.menuKeyCode2 = -1;
        Start.tap(client, GLFW.GLFW_KEY_Y);
        assertInstanceOf(IxvoniaScreen.class, client.gui.screen());

        noScreen();
        // With only the second key bound, Y then R does not open the menu. Afterwards the first
        // key is set back to Y but the second stays R, and later tests see that state.
        IxvoniaConfig.menuKeyCode1 = -1;
        IxvoniaConfig.menuKeyCode2 = GLFW.GLFW_KEY_R;
        Start.tap(client, GLFW.GLFW_KEY_Y);
        Start.tap(client, GLFW.GLFW_KEY_R);
        assertNull(client.gui.screen());
        IxvoniaConfig.menuKeyCode1 = GLFW.GLFW_KEY_Y;
    }

    @Test
    void tweakHotkeysToggleOnPressSaveAndTellThePlayer() throws Exception {
        Tweak tweak = IxvoniaConfig.DISABLE_END_FLASH;
        tweak.keyCode = GLFW.GLFW_KEY_K;
        // Holding K for three ticks toggles the tweak once, not once per tick. The change is
        // already saved to ixvonia.json and announced as an overlay message named after the tweak,
        // green when turned on and red when turned off.
        client.keyboardHandler.keyPress(GLFW.GLFW_KEY_K, 1);
        waitTicks(3);
        client.keyboardHandler.keyPress(GLFW.GLFW_KEY_K, 0);
        client.runTick();
        assertTrue(tweak.enabled);
        assertTrue(Files.readString(Path.of("config/ixvonia.json")).contains("\"enabled\": true"));
        Component message = client.player.overlayMessages.get(client.player.overlayMessages.size() - 1);
        assertEquals("Disable End Flash", message.getString());
        assertEquals(ChatFormatting.GREEN, message.formatting());
        Start.tap(client, GLFW.GLFW_KEY_K);
        assertFalse(tweak.enabled);
        assertEquals(ChatFormatting.RED, client.player.overlayMessages.get(client.player.overlayMessages.size() - 1).formatting());

        // Once a second key is bound, neither key works alone: L alone and then K alone leave the
        // tweak off. Only K followed by L within the window toggles it. A 25-tick gap or a new
        // level between the two keys leaves it unchanged.
        tweak.keyCode2 = GLFW.GLFW_KEY_L;
        Start.tap(client, GLFW.GLFW_KEY_L);
        assertFalse(tweak.enabled);
        Start.tap(client, GLFW.GLFW_KEY_K);
        assertFalse(tweak.enabled);
        Start.tap(client, GLFW.GLFW_KEY_L);
        assertTrue(tweak.enabled);
        Start.tap(client, GLFW.GLFW_KEY_K);
        waitTicks(25);
        Start.tap(client, GLFW.GLFW_KEY_L);
        assertTrue(tweak.enabled);
        Start.tap(client, GLFW.GLFW_KEY_K);
        joinNewWorld();
        Start.tap(client, GLFW.GLFW_KEY_L);
        assertTrue(tweak.enabled);

        // With a single key bound again, pressing it while IxvoniaScreen is open does not toggle
        // the tweak.
        tweak.keyCode2 = -1;
        client.setScreenAndShow(new IxvoniaScreen());
        Start.tap(client, GLFW.GLFW_KEY_K);
        assertTrue(tweak.enabled);
    }
}
