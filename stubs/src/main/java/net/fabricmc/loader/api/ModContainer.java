// Stand-in for Fabric Loader's ModContainer: one mod, read from its fabric.mod.json.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ModContainer {

    public final String id;
    public final List<String> mixinConfigs = new ArrayList<>();
    public final Map<String, List<String>> entrypoints = new LinkedHashMap<>();
    private final URL metadata;

    ModContainer(URL metadata) throws IOException {
        this.metadata = metadata;
        JsonObject json;
        try (InputStream in = metadata.openStream()) {
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        id = json.get("id").getAsString();
        if (json.has("mixins")) {
            for (JsonElement e : json.getAsJsonArray("mixins")) mixinConfigs.add(text(e, "config"));
        }
        if (json.has("entrypoints")) {
            for (Map.Entry<String, JsonElement> key : json.getAsJsonObject("entrypoints").entrySet()) {
                List<String> classes = new ArrayList<>();
                for (JsonElement e : key.getValue().getAsJsonArray()) classes.add(text(e, "value"));
                entrypoints.put(key.getKey(), classes);
            }
        }
    }

    /**
     * The adapter field of an entrypoint object and the environment field of a mixin object are
     * ignored, so every listed config is applied; Fabric Loader honours both and skips a config
     * meant for the other side.
     */
    private static String text(JsonElement e, String field) {
        return e.isJsonObject() ? e.getAsJsonObject().get(field).getAsString() : e.getAsString();
    }

    /** The URL of a file in this mod's resources, or null when the mod has no such file. */
    public URL resource(String path) {
        try {
            URL url = new URL(metadata, path);
            url.openStream().close();
            return url;
        } catch (IOException e) {
            return null;
        }
    }
}
