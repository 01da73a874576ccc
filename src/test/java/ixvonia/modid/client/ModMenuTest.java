/*
 * Opens the mod's config screen the way Mod Menu does, through the modmenu entrypoint with a plain
 * parent screen. Escape must return to the parent and discard changes, while Save must apply the
 * changes, write them and return. Widgets are reached by their index among the screen's children,
 * so the assertions depend on the screen's widget order.
 */
package ixvonia.modid.client;

import static ixvonia.modid.Start.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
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
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

class ModMenuTest {

    @Test
    void configScreenSavesOnSaveAndEscapeReturnsToTheParentUnsaved() throws Exception {
        String settings = "{\"rail_power_display\": {\"enabled\": true, \"keyCode\": 77}}";
        Minecraft client = Start.launch("config/ixvonia.json", settings);
        client.runTick();
        ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        Screen modList = new Screen(Component.literal("Mods")) {};
        client.setScreenAndShow(api.getModConfigScreenFactory().create(modList));
        // Toggling the first widget and then pressing Escape keeps LAVA_SLOWNESS off and leaves
        // ixvonia.json exactly as it was at launch.
        click(client, client.gui.screen().children().get(0));
        Start.tap(client, GLFW.GLFW_KEY_ESCAPE);
        assertSame(modList, client.gui.screen());
        assertFalse(IxvoniaConfig.LAVA_SLOWNESS.enabled);
        assertEquals(settings, Files.readString(Path.of("config/ixvonia.json")));

        client.setScreenAndShow(api.getModConfigScreenFactory().create(modList));
        List<AbstractWidget> widgets = client.gui.screen().children();
        // Second pass: toggle the first row, start key capture on its key button, and bind K.
        click(client, widgets.get(0));
        click(client, widgets.get(1));
        Start.tap(client, GLFW.GLFW_KEY_K);
        click(client, client.gui.screen().children().get(9));
        // Scrolling moves the widgets, so the piston slider is looked up only after the scroll. A
        // click halfway along its track, which is inset 4 pixels at each end, sets the value to
        // 50.
        client.mouseHandler.onScroll(-20);
        AbstractWidget pistonSlider = client.gui.screen().children().get(10);
        click(client, pistonSlider.getX() + 4 + (pistonSlider.getWidth() - 8) / 2.0, pistonSlider.getY() + 1);
        // The M button is the rail power display key loaded from the file. Escape while that
        // button is capturing unbinds it and shows Not bound instead of closing the screen.
        click(client, Start.widget(client.gui.screen(), "M"));
        Start.tap(client, GLFW.GLFW_KEY_ESCAPE);
        assertEquals("Not bound", client.gui.screen().children().get(4).getMessage().getString());
        // After scrolling, the bottom of every widget, taking 20 pixels as its height, must still
        // lie on screen.
        for (AbstractWidget widget : client.gui.screen().children()) assertTrue(widget.getY() + 20 <= client.gui.screen().height);
        click(client, Start.widget(client.gui.screen(), "Save"));

        assertSame(modList, client.gui.screen());
        assertTrue(IxvoniaConfig.LAVA_SLOWNESS.enabled);
        assertEquals(GLFW.GLFW_KEY_K, IxvoniaConfig.LAVA_SLOWNESS.keyCode);
        assertEquals(50, IxvoniaConfig.PISTON_VOLUME.sliderValue);
        assertEquals(-1, IxvoniaConfig.RAIL_POWER_DISPLAY.keyCode);
        String saved = Files.readString(Path.of("config/ixvonia.json"));
        // The saved file holds K's code 75 and the slider's 50, and the old binding 77 is gone.
        assertTrue(saved.contains("\"keyCode\": 75") && saved.contains("\"sliderValue\": 50") && !saved.contains("77"));
        // Saving also applies the transparency packs, since the polished deepslate pack is now
        // selected.
        assertTrue(IxvoniaConfig.POLISHED_DEEPSLATE_TRANSPARENCY.enabled);
        assertTrue(client.getResourcePackRepository().getSelectedIds().contains("ixvonia:transparent_polished_deepslate"));
    }
}
