// Stand-in for Minecraft's MouseButtonEvent: a click handed to a screen.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {}
