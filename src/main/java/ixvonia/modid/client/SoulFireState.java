package ixvonia.modid.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Remembers whether the local player is burning from soul fire, so the fire overlay can show the
 * soul fire sprite.
 */
public class SoulFireState {

    private static boolean burningBlue = false;

    /**
     * Called once per client tick. Outside any fire block the last value stays, since the player
     * keeps burning after stepping out of the fire.
     */
    public static void tick() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null || !player.isOnFire()) {
            burningBlue = false;
            return;
        }

        BlockState state = player.level().getBlockState(player.blockPosition());
        if (state.is(Blocks.SOUL_FIRE)) {
            burningBlue = true;
        } else if (state.is(Blocks.FIRE) || state.is(Blocks.LAVA)) {
            burningBlue = false;
        }
    }

    public static boolean isBurningBlue() {
        return burningBlue;
    }
}
