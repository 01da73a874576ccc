// Stand-in for Fabric API's HudElementRegistry: keeps the HUD layers in order and draws them in each frame.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {

    private static final List<Identifier> ORDER = new ArrayList<>(List.of(VanillaHudElements.HOTBAR, VanillaHudElements.CHAT));
    private static final Map<Identifier, HudElement> ELEMENTS = new HashMap<>();

    public static void attachElementBefore(Identifier before, Identifier id, HudElement element) {
        ORDER.add(ORDER.indexOf(before), id);
        ELEMENTS.put(id, element);
    }

    /** Draws every registered layer; the game's own layers draw nothing here. */
    public static void extractAll(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        for (Identifier id : ORDER) {
            HudElement element = ELEMENTS.get(id);
            if (element != null) element.extractRenderState(graphics, deltaTracker);
        }
    }
}
