// Stand-in for Mojang's Window: the GUI-scaled size and the keys held down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class Window {

    public final Set<Integer> keysDown = new HashSet<>();
    private final int guiScaledWidth = 640;
    private final int guiScaledHeight = 360;

    public int getGuiScaledWidth() { return guiScaledWidth; }
    public int getGuiScaledHeight() { return guiScaledHeight; }
}
