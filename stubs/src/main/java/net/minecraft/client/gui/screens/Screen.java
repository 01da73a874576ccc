// Stand-in for Minecraft's Screen: widgets laid out by init, key and mouse handling, drawing.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {

    protected final Component title;
    public int width;
    public int height;
    protected Font font;
    protected Minecraft minecraft;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    protected void init() {
    }

    protected void rebuildWidgets() {
        widgets.clear();
        init();
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public List<AbstractWidget> children() {
        return widgets;
    }

    public boolean keyPressed(KeyEvent event) {
        // Escape always closes the screen here; Minecraft's Screen first asks shouldCloseOnEsc,
        // which a screen can override to stay open.
        if (event.key() == 256) {
            onClose();
            return true;
        }
        return false;
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (AbstractWidget widget : List.copyOf(widgets)) {
            if (widget.active && widget.isMouseOver(event.x(), event.y())) {
                widget.onClick(event.x(), event.y());
                return true;
            }
        }
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    public boolean isPauseScreen() {
        return true;
    }
}
