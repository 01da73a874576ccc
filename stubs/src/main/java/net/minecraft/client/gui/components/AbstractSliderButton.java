// Stand-in for Minecraft's AbstractSliderButton: a click sets the value from its x position.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {

    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    @Override
    public void onClick(double mouseX, double mouseY) {
        // Only a click moves the value here; dragging and the arrow keys do nothing, unlike
        // Minecraft's sliders.
        value = Math.min(1.0, Math.max(0.0, (mouseX - (x + 4)) / (width - 8)));
        applyValue();
        updateMessage();
    }
}
