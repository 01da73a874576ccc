// Stand-in for Minecraft's Language: the en_us.json files of the loaded mods.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

public class Language {

    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    private Language() {
        for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
            // Reads only each mod's en_us.json; Minecraft loads the chosen language from all
            // resource packs, vanilla's strings included.
            URL url = mod.resource("assets/" + mod.id + "/lang/en_us.json");
            if (url == null) continue;
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                entries.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
