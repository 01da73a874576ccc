// Stand-in for Minecraft's SoundManager: records each sound played with the volume it asks for.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.resources.Identifier;

public class SoundManager {

    public record Played(Identifier sound, float volume) {}

    public final List<Played> played = new ArrayList<>();

    public void play(AbstractSoundInstance sound) {
        played.add(new Played(sound.getIdentifier(), sound.getVolume()));
    }
}
