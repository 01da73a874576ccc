// Stand-in for Minecraft's DeltaTracker: the frame's timing, which the mod's HUD elements take but don't read.
package net.minecraft.client;

public interface DeltaTracker {
}
