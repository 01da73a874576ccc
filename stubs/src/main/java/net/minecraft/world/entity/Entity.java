// Stand-in for Minecraft's Entity: position, motion, fire and the fluids around it.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {

    private final Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private int remainingFireTicks;
    private boolean onGround;

    protected Entity(Level level) {
        this.level = level;
    }

    public Level level() { return level; }
    public Vec3 position() { return position; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }
    /**
     * A fixed player eye height of 1.62; Minecraft uses each entity's own.
     */
    public Vec3 getEyePosition() { return position.add(0, 1.62, 0); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean isOnFire() { return remainingFireTicks > 0; }
    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }

    /** The entity is two blocks tall: its feet's block and the one above count. */
    private boolean isInFluid(TagKey<Fluid> tag) {
        // Tests two whole blocks; Minecraft compares fluid height with the bounding box, updated
        // each tick.
        return level.getFluidState(blockPosition()).is(tag) || level.getFluidState(blockPosition().above()).is(tag);
    }

    public boolean isInWater() { return isInFluid(FluidTags.WATER); }
    public boolean isInLava() { return isInFluid(FluidTags.LAVA); }
}
