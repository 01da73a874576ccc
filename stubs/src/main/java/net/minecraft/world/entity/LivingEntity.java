// Stand-in for Minecraft's LivingEntity: hands, jumping and the movement step through fluids or on land.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {

    private int noJumpDelay;
    protected boolean jumping;
    public float xxa;
    public float zza;
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

    protected LivingEntity(Level level) {
        super(level);
    }

    public ItemStack getItemInHand(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }
    public void setJumping(boolean jumping) { this.jumping = jumping; }

    protected boolean shouldTravelInFluid(FluidState fluidState) {
        return (isInWater() || isInLava()) && !fluidState.isEmpty();
    }

    /** The weak upward push of swimming up. */
    protected void jumpInLiquid(TagKey<Fluid> fluidTag) {
        setDeltaMovement(getDeltaMovement().add(0, 0.04, 0));
    }

    public void jumpFromGround() {
        Vec3 motion = getDeltaMovement();
        // Ignores jump boost and sprinting; Minecraft adds both to the jump.
        setDeltaMovement(new Vec3(motion.x, 0.42, motion.z));
    }

    public void aiStep() {
        if (noJumpDelay > 0) noJumpDelay--;
        if (jumping) {
            if (isInWater()) {
                jumpInLiquid(FluidTags.WATER);
            } else if (isInLava()) {
                jumpInLiquid(FluidTags.LAVA);
            } else if (onGround() && noJumpDelay == 0) {
                jumpFromGround();
                noJumpDelay = 10;
            }
        } else {
            noJumpDelay = 0;
        }
        travel(new Vec3(xxa, 0, zza));
    }

    /** Moves by the input: slowly through a fluid, at land speed otherwise. */
    public void travel(Vec3 input) {
        // Moves straight by input times speed; Minecraft applies gravity, friction and drag and
        // collides with blocks.
        double speed = shouldTravelInFluid(level().getFluidState(blockPosition())) ? 0.02 : 0.1;
        Vec3 step = input.scale(speed);
        setPos(position().x + step.x, position().y + step.y, position().z + step.z);
    }
}
