// Stand-in for Minecraft's TagKey: a tag's id, holding its members as the game's tag data would.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier location, Set<T> members) {}
