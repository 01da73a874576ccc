// Stand-in for Minecraft's ItemStack: one item, or none.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;

public class ItemStack {

    /**
     * Holds null; Minecraft's empty stack holds air.
     */
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    public boolean is(Item other) {
        return item == other;
    }

    public boolean is(TagKey<Item> tag) {
        return item != null && tag.members().contains(item);
    }
}
