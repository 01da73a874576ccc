// Stand-in for Minecraft's Blocks: the blocks the mod and a run use.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block AIR = new Block("air", Block.REPLACEABLE);
    public static final Block STONE = new Block("stone", Block.STURDY | Block.CONDUCTOR);
    public static final Block GLASS = new Block("glass", Block.STURDY);
    public static final Block REDSTONE_BLOCK = new Block("redstone_block", Block.STURDY | Block.POWER);
    public static final Block REDSTONE_TORCH = new Block("redstone_torch", Block.POWER);
    /**
     * A plain Block with no SHAPE property, so reading a rail shape from it throws, unlike
     * Minecraft's RailBlock.
     */
    public static final Block RAIL = new Block("rail", 0);
    public static final Block POWERED_RAIL = new PoweredRailBlock("powered_rail");
    public static final Block ACTIVATOR_RAIL = new PoweredRailBlock("activator_rail");
    public static final Block OAK_LOG = new Block("oak_log", Block.STURDY | Block.CONDUCTOR);
    public static final Block OAK_LEAVES = new LeavesBlock("oak_leaves");
    public static final Block WATER = new Block("water", Block.REPLACEABLE, Fluids.WATER);
    public static final Block LAVA = new Block("lava", Block.REPLACEABLE, Fluids.LAVA);
    public static final Block FIRE = new Block("fire", Block.REPLACEABLE);
    public static final Block SOUL_FIRE = new Block("soul_fire", Block.REPLACEABLE);
    public static final Block NETHER_PORTAL = new NetherPortalBlock("nether_portal");
}
