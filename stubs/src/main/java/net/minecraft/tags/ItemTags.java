// Stand-in for Minecraft's ItemTags: the logs tag.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class ItemTags {
    /**
     * Minecraft's logs tag holds many more.
     */
    public static final TagKey<Item> LOGS = new TagKey<>(Identifier.withDefaultNamespace("logs"),
            Set.of(Items.OAK_LOG));
}
