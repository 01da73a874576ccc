/*
 * Checks how the mod's settings persist across its three JSON files under config. A fresh start
 * writes nothing, each save/load pair restores the values, and partial or unrecognised files are
 * read in a fixed way. The game is launched once for the whole class, so every test reads and
 * changes the same static IxvoniaConfig fields, and values one test leaves behind are visible to
 * the next.
 */
package ixvonia.modid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;

class ConfigTest {

    /**
     * Captured once in start, before any test can save, so startWithNoFilesWritesNothing sees the
     * directory exactly as the clean launch left it.
     */
    static List<String> configFilesAfterStart;
    static boolean optionsAfterStart;

    @BeforeAll
    static void start() throws Exception {
        Minecraft client = Start.launch();
        // Three ticks let the client run its startup work, so any config file or options.txt
        // written during that time would appear in the snapshot below.
        for (int i = 0; i < 3; i++) client.runTick();
        configFilesAfterStart = List.of(new File("config").list());
        optionsAfterStart = Files.exists(Path.of("options.txt"));
    }

    @Test
    void startWithNoFilesWritesNothing() {
        assertEquals(List.of(), configFilesAfterStart);
        assertFalse(optionsAfterStart);
    }

    @Test
    void tweakSettingsRoundTripAndMissingFieldsReadAsZero() throws Exception {
        // Each value set before save differs from the one set after it, so the asserts only pass
        // if load really restores what was saved.
        Tweak toggle = IxvoniaConfig.DISABLE_TNT_FLASH;
        Tweak slider = IxvoniaConfig.PISTON_VOLUME;
        toggle.enabled = true;
        toggle.keyCode = 71;
        toggle.keyCode2 = 72;
        slider.sliderValue = 40;
        IxvoniaConfig.save();
        toggle.enabled = false;
        toggle.keyCode = toggle.keyCode2 = -1;
        slider.sliderValue = 100;
        IxvoniaConfig.load();
        assertTrue(toggle.enabled);
        assertEquals(71, toggle.keyCode);
        assertEquals(72, toggle.keyCode2);
        assertEquals(40, slider.sliderValue);

        // Replaces the file with entries that leave out fields: disable_tnt_flash has none, and
        // piston_volume has only enabled. After load, the toggle's enabled flag reads false and
        // both of its key codes read 0. The piston slider keeps the 40 it already had, and its key
        // code reads 0.
        Files.writeString(Path.of("config/ixvonia.json"), "{\"disable_tnt_flash\": {}, \"piston_volume\": {\"enabled\": true}}");
        IxvoniaConfig.load();
        assertFalse(toggle.enabled);
        assertEquals(0, toggle.keyCode);
        assertEquals(0, toggle.keyCode2);
        assertEquals(40, slider.sliderValue);
        assertEquals(0, slider.keyCode);
    }

    @Test
    void uiStateRoundTripAndUnknownCategoryKeepsTheMenuKeys() throws Exception {
        IxvoniaConfig.lastSelectedCategory = Tweak.Category.VOLUME;
        IxvoniaConfig.menuKeyCode1 = 70;
        IxvoniaConfig.menuKeyCode2 = -1;
        IxvoniaConfig.saveUiState();
        IxvoniaConfig.lastSelectedCategory = Tweak.Category.TWEAKS;
        IxvoniaConfig.menuKeyCode1 = 89;
        IxvoniaConfig.menuKeyCode2 = 82;
        IxvoniaConfig.loadUiState();
        assertEquals(Tweak.Category.VOLUME, IxvoniaConfig.lastSelectedCategory);
        assertEquals(70, IxvoniaConfig.menuKeyCode1);
        assertEquals(-1, IxvoniaConfig.menuKeyCode2);

        // SOUNDS is not a Tweak.Category value, so loadUiState is expected to reject the whole
        // file: the category stays VOLUME and the menu keys stay 70 and -1 instead of taking 5 and
        // 6.
        Files.writeString(Path.of("config/ixvonia_ui.json"), "{\"lastCategory\": \"SOUNDS\", \"menuKeyCode1\": 5, \"menuKeyCode2\": 6}");
        IxvoniaConfig.loadUiState();
        assertEquals(Tweak.Category.VOLUME, IxvoniaConfig.lastSelectedCategory);
        assertEquals(70, IxvoniaConfig.menuKeyCode1);
        assertEquals(-1, IxvoniaConfig.menuKeyCode2);
    }

    @Test
    void transparentBlocksRoundTrip() {
        TransparentBlock iron = IxvoniaConfig.TRANSPARENT_BLOCKS[4];
        iron.enabled = true;
        IxvoniaConfig.saveTransparentBlocks();
        iron.enabled = false;
        IxvoniaConfig.loadTransparentBlocks();
        assertTrue(iron.enabled);
        // Entry 0 is never set in this test; it reads back as enabled from the state a clean start
        // leaves.
        assertTrue(IxvoniaConfig.TRANSPARENT_BLOCKS[0].enabled);
    }
}
