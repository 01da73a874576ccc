// Stand-in for Minecraft's Options: the selected resource packs, saved to options.txt in the game dir.
package net.minecraft.client;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class Options {

    public List<String> resourcePacks = new ArrayList<>();

    public void save() {
        try {
            Files.writeString(FabricLoader.getInstance().getGameDir().resolve("options.txt"),
                    "resourcePacks:" + new Gson().toJson(resourcePacks) + "\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
