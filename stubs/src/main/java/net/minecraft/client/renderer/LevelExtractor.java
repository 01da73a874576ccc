// Stand-in for Minecraft's level extractor: counts the times all chunks were marked changed.
package net.minecraft.client.renderer;

public class LevelExtractor {

    public int allChangedCount;

    public void allChanged() {
        allChangedCount++;
    }
}
