// Stand-in for Fabric API's ResourceManagerHelper: a mod's built-in pack becomes available in the client's pack repository.
package net.fabricmc.fabric.api.resource;

import net.fabricmc.loader.api.ModContainer;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class ResourceManagerHelper {

    /** Adds the pack when resourcepacks/<path>/pack.mcmeta is in the mod's resources, and says whether it did. */
    public static boolean registerBuiltinResourcePack(Identifier id, ModContainer container, Component displayName,
                                                      ResourcePackActivationType activationType) {
        if (container.resource("resourcepacks/" + id.getPath() + "/pack.mcmeta") == null) return false;
        Minecraft.getInstance().getResourcePackRepository().addPack(id.toString(), displayName);
        return true;
    }
}
