// Stand-in for Minecraft's Block: an id, its item, its default state and the traits the stand-in level reads.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

public class Block {

    public static final int STURDY = 1;
    public static final int CONDUCTOR = 2;
    public static final int REPLACEABLE = 4;
    public static final int POWER = 8;
    private static final List<Block> REGISTRY = new ArrayList<>();

    private final String id;
    private final int traits;
    public final Fluid fluid;
    private final Item item;
    private BlockState defaultState;

    public Block(String id, int traits, Fluid fluid) {
        this.id = id;
        this.traits = traits;
        this.fluid = fluid;
        this.item = new Item(id);
        this.defaultState = new BlockState(this, new HashMap<>());
        REGISTRY.add(this);
    }

    public Block(String id, int traits) {
        this(id, traits, null);
    }

    /**
     * Every state of a block gets the block's list index, unlike Minecraft, where each state has
     * its own id.
     */
    public static int getId(BlockState state) {
        return REGISTRY.indexOf(state.getBlock());
    }

    /**
     * Returns only the default state, and throws on an unknown id where Minecraft gives air.
     */
    public static BlockState stateById(int id) {
        return REGISTRY.get(id).defaultBlockState();
    }

    protected final void registerDefaultState(BlockState state) {
        defaultState = state;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public boolean has(int trait) {
        return (traits & trait) != 0;
    }

    public Item asItem() {
        return item;
    }

    /** The sound played when the block is broken. */
    public SoundEvent breakSound() {
        return new SoundEvent(Identifier.withDefaultNamespace("block." + id + ".break"));
    }

    @Override
    public String toString() {
        return id;
    }
}
