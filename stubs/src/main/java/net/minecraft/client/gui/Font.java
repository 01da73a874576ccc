// Stand-in for Minecraft's Font: text is recorded by GuiGraphicsExtractor, so a font holds nothing.
package net.minecraft.client.gui;

public class Font {
}
