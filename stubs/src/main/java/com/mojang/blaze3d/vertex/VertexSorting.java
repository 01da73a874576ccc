// Stand-in for Mojang's VertexSorting.
package com.mojang.blaze3d.vertex;

public enum VertexSorting { DISTANCE_TO_ORIGIN }
