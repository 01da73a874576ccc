// Stand-in for Minecraft's SimpleSoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;

public class SimpleSoundInstance extends AbstractSoundInstance {

    /**
     * The game's constructors also take pitch and position.
     */
    public SimpleSoundInstance(Identifier identifier, float volume) {
        super(identifier, volume);
    }
}
