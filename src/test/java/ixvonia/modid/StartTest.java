/*
 * Launches the game with all three config files already on disk, checks that startup loads each of
 * them, and checks that the menu opens on the saved tab.
 */
package ixvonia.modid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ixvonia.modid.client.gui.IxvoniaScreen;
import net.minecraft.client.Minecraft;

class StartTest {

    @Test
    void startLoadsTheThreeConfigFiles() throws Exception {
        Minecraft client = Start.launch(
                "config/ixvonia.json", "{\"lava_slowness\": {\"enabled\": true, \"keyCode\": 75, \"keyCode2\": -1}, \"explosion_volume\": {\"sliderValue\": 30}}",
                "config/ixvonia_ui.json", "{\"lastCategory\": \"OVERLAYS\", \"menuKeyCode1\": 85, \"menuKeyCode2\": 73}",
                "config/ixvonia_blocks.json", "{\"polished_deepslate\": false, \"moss_block\": true}");
        assertTrue(IxvoniaConfig.LAVA_SLOWNESS.enabled);
        assertEquals(75, IxvoniaConfig.LAVA_SLOWNESS.keyCode);
        assertEquals(30, IxvoniaConfig.EXPLOSION_VOLUME.sliderValue);
        // disable_end_flash is absent from the file, so it keeps its off state.
        assertFalse(IxvoniaConfig.DISABLE_END_FLASH.enabled);
        assertEquals(85, IxvoniaConfig.menuKeyCode1);
        assertEquals(73, IxvoniaConfig.menuKeyCode2);
        assertFalse(IxvoniaConfig.TRANSPARENT_BLOCKS[0].enabled);
        assertTrue(IxvoniaConfig.TRANSPARENT_BLOCKS[6].enabled);

        // The text is expected because the saved lastCategory, OVERLAYS, selects the tab the new
        // screen opens on.
        client.setScreenAndShow(new IxvoniaScreen());
        client.runTick();
        assertTrue(client.gameRenderer.lastFrame.texts.stream()
                .anyMatch(t -> t.text().getString().equals("Beacon Range Overlay")));
    }
}
