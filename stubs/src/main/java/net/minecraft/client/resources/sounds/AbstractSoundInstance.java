// Stand-in for Minecraft's AbstractSoundInstance: a sound's id and volume.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;

public abstract class AbstractSoundInstance {

    protected final Identifier identifier;
    protected float volume;

    protected AbstractSoundInstance(Identifier identifier, float volume) {
        this.identifier = identifier;
        this.volume = volume;
    }

    public Identifier getIdentifier() {
        return identifier;
    }

    /**
     * Returns the stored volume unscaled, but the game multiplies it by the sound's sampled
     * volume.
     */
    public float getVolume() {
        return volume;
    }
}
