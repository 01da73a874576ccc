// Stand-in for Minecraft's HitResult: what the crosshair points at.
package net.minecraft.world.phys;

public abstract class HitResult {

    public enum Type { BLOCK }

    public abstract Type getType();
}
