// Stand-in for Minecraft's LevelEventHandler: the block-destroyed event plays the block's break sound,
// the iron door event the door's close sound.
package net.minecraft.client.renderer;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class LevelEventHandler {

    private final ClientLevel level;

    public LevelEventHandler(ClientLevel level) {
        this.level = level;
    }

    public void levelEvent(int type, BlockPos pos, int data) {
        if (type == 2001) {
            BlockState state = Block.stateById(data);
            if (!state.isAir()) {
                // Fixed volume, no particles; Minecraft takes volume and pitch from the block's
                // sound type and spawns particles.
                level.playLocalSound(pos, state.getBlock().breakSound(), SoundSource.BLOCKS, 1.0f, 0.8f, false);
            }
        } else if (type == 1011) {
            level.playLocalSound(pos, new SoundEvent(Identifier.withDefaultNamespace("block.iron_door.close")), SoundSource.BLOCKS, 1.0f, 0.9f, false);
        }
    }
}
