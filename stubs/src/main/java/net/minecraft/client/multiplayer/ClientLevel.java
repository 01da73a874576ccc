// Stand-in for Minecraft's ClientLevel: the game time, the End flash, level events and local sounds.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EndFlashState;
import net.minecraft.client.renderer.LevelEventHandler;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {

    private final LevelEventHandler levelEventHandler = new LevelEventHandler(this);
    private final EndFlashState endFlashState = new EndFlashState();

    public void tick() {
        gameTime++;
        endFlashState.tick(gameTime);
    }

    public EndFlashState endFlashState() {
        return endFlashState;
    }

    @Override
    public void levelEvent(int type, BlockPos pos, int data) {
        levelEventHandler.levelEvent(type, pos, data);
    }

    public void playLocalSound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        // Drops the position, category, pitch and delay arguments; Minecraft plays a positioned
        // sound at that pitch under that category.
        Minecraft.getInstance().getSoundManager().play(new SimpleSoundInstance(sound.location(), volume));
    }
}
