// Stand-in for Minecraft's GuiGraphicsExtractor: records what a frame draws, so that a run can read the screen.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {

    public record Text(Component text, int x, int y, int color) {}
    public record Blit(Identifier texture, boolean exists, int x, int y) {}

    public final List<Text> texts = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();
    public final List<ItemStack> items = new ArrayList<>();
    public Component tooltip;

    public void text(Font font, Component text, int x, int y, int color) {
        texts.add(new Text(text, x, y, color));
    }

    /** Recorded at the centre x it is given. */
    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x, y, color);
    }

    /** Fills are not recorded: nothing reads them. */
    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        // The texture counts as existing only when assets/<namespace>/<path> is a file on the
        // class path, so the identifier's path must name the file itself, extension included;
        // Minecraft draws a missing texture instead.
        boolean exists = ClassLoader.getSystemResource("assets/" + texture.getNamespace() + "/" + texture.getPath()) != null;
        blits.add(new Blit(texture, exists, x, y));
    }

    public void item(ItemStack stack, int x, int y) {
        items.add(stack);
    }

    public void setTooltipForNextFrame(Font font, Component text, int mouseX, int mouseY) {
        tooltip = text;
    }
}
