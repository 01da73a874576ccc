/*
 * Checks the resource packs the mod registers and how it matches the selected pack list to its
 * settings. options.txt starts with the iron block pack selected, which the block settings do not
 * enable. The blocks file enables white concrete and moss block, with the master toggle on.
 */
package ixvonia.modid.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import ixvonia.modid.IxvoniaConfig;
import ixvonia.modid.Start;
import ixvonia.modid.TransparentBlock;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.server.packs.repository.PackRepository;

class PacksTest {

    @Test
    void packsAreRegisteredWithTitlesAndTheSavedSelectionFollowsTheSettings() throws Exception {
        Minecraft client = Start.launch(
                "options.txt", "resourcePacks:[\"vanilla\",\"ixvonia:no_snow_layers\",\"ixvonia:transparent_iron_block\"]\n",
                "config/ixvonia.json", "{\"polished_deepslate_transparency\": {\"enabled\": true}}",
                "config/ixvonia_blocks.json", "{\"polished_deepslate\": false, \"white_concrete\": true, \"moss_block\": true}");
        PackRepository repo = client.getResourcePackRepository();
        assertEquals("Ixvonia: Hide Snow Layers", repo.getPack("ixvonia:no_snow_layers").getTitle().getString());
        assertEquals("Ixvonia: Redstone Block Transparency", repo.getPack("ixvonia:redstone_transparency").getTitle().getString());
        for (TransparentBlock block : IxvoniaConfig.TRANSPARENT_BLOCKS) {
            assertEquals("Ixvonia: Transparent " + block.displayName, repo.getPack(block.packId()).getTitle().getString());
        }

        // After one tick the transparency packs match the settings. The iron pack is dropped and
        // the two enabled blocks are appended, in array order, after the other packs. The list is
        // written to options.txt and the level is rebuilt once.
        client.runTick();
        List<String> expected = List.of("vanilla", "ixvonia:no_snow_layers",
                "ixvonia:transparent_white_concrete", "ixvonia:transparent_moss_block");
        assertEquals(expected, List.copyOf(repo.getSelectedIds()));
        assertEquals(expected, new Options().resourcePacks);
        assertEquals(1, client.levelExtractor.allChangedCount);

        // Turning the master toggle off removes every transparency pack and triggers a second
        // rebuild.
        IxvoniaConfig.POLISHED_DEEPSLATE_TRANSPARENCY.enabled = false;
        IxvoniaClient.applyTransparencyPacks();
        assertEquals(List.of("vanilla", "ixvonia:no_snow_layers"), List.copyOf(repo.getSelectedIds()));
        assertEquals(2, client.levelExtractor.allChangedCount);

        // Applying again with nothing to change neither writes options.txt nor rebuilds the level.
        Files.delete(Path.of("options.txt"));
        IxvoniaClient.applyTransparencyPacks();
        assertFalse(Files.exists(Path.of("options.txt")));
        assertEquals(2, client.levelExtractor.allChangedCount);
    }
}
