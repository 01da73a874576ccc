// Stand-in for Minecraft's SpriteMapper: names sprites of one atlas under a path prefix.
package net.minecraft.client.resources.model;

import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.resources.Identifier;

public record SpriteMapper(Identifier sheet, String prefix) {

    public SpriteId defaultNamespaceApply(String name) {
        return new SpriteId(sheet, Identifier.withDefaultNamespace(prefix + "/" + name));
    }
}
