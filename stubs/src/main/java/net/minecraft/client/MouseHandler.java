// Stand-in for Minecraft's MouseHandler: a run moves the mouse (in GUI-scaled pixels), clicks and scrolls the open screen.
package net.minecraft.client;

import net.minecraft.client.input.MouseButtonEvent;

public class MouseHandler {

    private final Minecraft minecraft;
    private double xpos;
    private double ypos;

    MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public double xpos() { return xpos; }
    public double ypos() { return ypos; }

    public void onMove(double x, double y) {
        xpos = x;
        ypos = y;
    }

    public void onPress(int button) {
        if (minecraft.gui.screen() != null) minecraft.gui.screen().mouseClicked(new MouseButtonEvent(xpos, ypos, button), false);
    }

    public void onScroll(double amount) {
        if (minecraft.gui.screen() != null) minecraft.gui.screen().mouseScrolled(xpos, ypos, 0, amount);
    }
}
