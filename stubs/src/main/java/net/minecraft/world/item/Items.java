// Stand-in for Minecraft's Items: the items the mod and a run use.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Blocks;

public final class Items {

    public record Dyed(Item white, Item gray, Item black) {}

    public static final Item SOUL_SOIL = new Item("soul_soil");
    public static final Item TINTED_GLASS = new Item("tinted_glass");
    public static final Item TNT = new Item("tnt");
    public static final Item POLISHED_DEEPSLATE = new Item("polished_deepslate");
    public static final Item END_CRYSTAL = new Item("end_crystal");
    public static final Item BEACON = new Item("beacon");
    public static final Item OAK_LEAVES = Blocks.OAK_LEAVES.asItem();
    public static final Item OAK_LOG = Blocks.OAK_LOG.asItem();
    public static final Item POWERED_RAIL = Blocks.POWERED_RAIL.asItem();
    public static final Item REDSTONE_TORCH = Blocks.REDSTONE_TORCH.asItem();
    public static final Item MINECART = new Item("minecart");
    public static final Item PISTON = new Item("piston");
    public static final Item TRIDENT = new Item("trident");
    public static final Item IRON_BLOCK = new Item("iron_block");
    public static final Item SMOOTH_STONE = new Item("smooth_stone");
    public static final Item MOSS_BLOCK = new Item("moss_block");
    public static final Dyed CONCRETE = new Dyed(new Item("white_concrete"), new Item("gray_concrete"), new Item("black_concrete"));
}
