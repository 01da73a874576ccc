// Stand-in for Minecraft's Fluids: lava and water.
package net.minecraft.world.level.material;

public final class Fluids {
    public static final Fluid WATER = new Fluid("water");
    public static final Fluid LAVA = new Fluid("lava");
}
