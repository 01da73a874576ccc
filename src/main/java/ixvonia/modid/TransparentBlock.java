/*
 * Holds one selectable block: a fixed id that IxvoniaConfig uses as its key in
 * ixvonia_blocks.json, a display name, an icon item and a mutable enabled flag, plus a pack
 * identifier built from the id.
 */
package ixvonia.modid;

import net.minecraft.world.item.Item;

public class TransparentBlock {
    public final String id;           // block id, used for config
    public final String displayName;
    public final Item icon;
    public boolean enabled;

    public TransparentBlock(String id, String displayName, Item icon, boolean defaultEnabled) {
        this.id = id;
        this.displayName = displayName;
        this.icon = icon;
        this.enabled= defaultEnabled;
    }
    /**
     * Example: id "white_concrete" gives "ixvonia:transparent_white_concrete".
     */
    public String packId() {
        return "ixvonia:transparent_" + id;
    }
}
