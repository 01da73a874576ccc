// Stand-in for Minecraft's TntRenderer: lit TNT flashes white every other 5 ticks of its fuse.
package net.minecraft.client.renderer.entity;

public class TntRenderer {

    public static boolean isLit(float fuse) {
        return (int) fuse / 5 % 2 == 0;
    }
}
