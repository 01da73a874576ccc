// Stand-in for Minecraft's Pack: an available resource pack and the title it was registered with.
package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;

public class Pack {

    private final Component title;

    public Pack(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }
}
