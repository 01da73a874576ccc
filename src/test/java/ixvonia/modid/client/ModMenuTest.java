package ixvonia.modid.client;

import static ixvonia.modid.Start.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import ixvonia.modid.IxvoniaConfig;
import ixvonia.modid.Start;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;

class ModMenuTest {

    @Test
    void configScreenSavesTogglesSlidersAndKeys() throws Exception {
        Minecraft client = Start.launch();
        client.runTick();
        ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        client.setScreenAndShow(api.getModConfigScreenFactory().create(null));
        List<AbstractWidget> widgets = client.gui.screen().children();
        click(client, widgets.get(0));
        click(client, widgets.get(1));
        Start.tap(client, GLFW.GLFW_KEY_K);
        AbstractWidget explosionSlider = client.gui.screen().children().get(21);
        click(client, explosionSlider.getX() + 4 + (explosionSlider.getWidth() - 8) / 2.0, explosionSlider.getY() + 1);
        click(client, client.gui.screen().children().get(9));
        click(client, Start.widget(client.gui.screen(), "Save"));

        assertNull(client.gui.screen());
        assertTrue(IxvoniaConfig.LAVA_SLOWNESS.enabled);
        assertEquals(GLFW.GLFW_KEY_K, IxvoniaConfig.LAVA_SLOWNESS.keyCode);
        assertEquals(50, IxvoniaConfig.EXPLOSION_VOLUME.sliderValue);
        String saved = Files.readString(Path.of("config/ixvonia.json"));
        assertTrue(saved.contains("\"keyCode\": 75") && saved.contains("\"sliderValue\": 50"));
        assertTrue(IxvoniaConfig.POLISHED_DEEPSLATE_TRANSPARENCY.enabled);
        assertTrue(client.getResourcePackRepository().getSelectedIds().contains("ixvonia:transparent_polished_deepslate"));
    }
}
