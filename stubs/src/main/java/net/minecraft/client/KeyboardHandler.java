// Stand-in for Minecraft's KeyboardHandler: a run presses and releases keys; a press goes to the open screen.
package net.minecraft.client;

import net.minecraft.client.input.KeyEvent;

public class KeyboardHandler {

    private final Minecraft minecraft;

    KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** action 1 presses the key, 0 releases it. */
    public void keyPress(int key, int action) {
        if (action == 0) {
            minecraft.getWindow().keysDown.remove(key);
            return;
        }
        minecraft.getWindow().keysDown.add(key);
        if (minecraft.gui.screen() != null) minecraft.gui.screen().keyPressed(new KeyEvent(key, 0, 0));
    }
}
