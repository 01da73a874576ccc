// Stand-in for Minecraft's LocalPlayer: records the overlay messages shown to the player.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class LocalPlayer extends LivingEntity {

    public final List<Component> overlayMessages = new ArrayList<>();

    public LocalPlayer(Level level) {
        super(level);
    }

    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
    }
}
