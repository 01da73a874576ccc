// Stand-in for Minecraft's block state properties (boolean, integer and enum ones alike).
package net.minecraft.world.level.block.state.properties;

public record Property<T>(String name) {}
