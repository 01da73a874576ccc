// Stand-in for Minecraft's Options: the selected resource packs, read from and saved to options.txt in the game dir.
package net.minecraft.client;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class Options {

    public List<String> resourcePacks = new ArrayList<>(List.of("vanilla"));

    public Options() {
        load();
    }

    private static Path file() {
        return FabricLoader.getInstance().getGameDir().resolve("options.txt");
    }

    /** Reads the resourcePacks line that save() writes; with no file the defaults stay. */
    private void load() {
        if (!Files.exists(file())) return;
        try {
            for (String line : Files.readAllLines(file())) {
                if (line.startsWith("resourcePacks:")) {
                    resourcePacks = new Gson().fromJson(line.substring("resourcePacks:".length()),
                            new TypeToken<List<String>>() {}.getType());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save() {
        try {
            Files.writeString(file(), "resourcePacks:" + new Gson().toJson(resourcePacks) + "\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
