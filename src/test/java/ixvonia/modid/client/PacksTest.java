package ixvonia.modid.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import ixvonia.modid.IxvoniaConfig;
import ixvonia.modid.Start;
import ixvonia.modid.TransparentBlock;
import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.repository.PackRepository;

class PacksTest {

    @Test
    void packsAreRegisteredAndTheTransparencySelectionFollowsTheSettings() throws Exception {
        Minecraft client = Start.launch();
        PackRepository repo = client.getResourcePackRepository();
        assertTrue(repo.getAvailableIds().containsAll(List.of("ixvonia:no_snow_layers", "ixvonia:redstone_transparency")));
        for (TransparentBlock block : IxvoniaConfig.TRANSPARENT_BLOCKS) assertTrue(repo.getAvailableIds().contains(block.packId()));

        repo.setSelected(List.of("vanilla", "ixvonia:no_snow_layers"));
        IxvoniaConfig.POLISHED_DEEPSLATE_TRANSPARENCY.enabled = true;
        IxvoniaConfig.TRANSPARENT_BLOCKS[1].enabled = true;
        client.runTick();
        List<String> expected = List.of("vanilla", "ixvonia:no_snow_layers",
                "ixvonia:transparent_polished_deepslate", "ixvonia:transparent_white_concrete");
        assertEquals(expected, List.copyOf(repo.getSelectedIds()));
        assertTrue(Files.readString(Path.of("options.txt")).contains("ixvonia:transparent_white_concrete"));
        assertEquals(1, client.levelExtractor.allChangedCount);

        IxvoniaConfig.POLISHED_DEEPSLATE_TRANSPARENCY.enabled = false;
        IxvoniaClient.applyTransparencyPacks();
        assertEquals(List.of("vanilla", "ixvonia:no_snow_layers"), List.copyOf(repo.getSelectedIds()));
        assertEquals(2, client.levelExtractor.allChangedCount);

        Files.delete(Path.of("options.txt"));
        IxvoniaClient.applyTransparencyPacks();
        assertFalse(Files.exists(Path.of("options.txt")));
        assertEquals(2, client.levelExtractor.allChangedCount);
    }
}
