// Stand-in for Fabric Loader: the mods are the fabric.mod.json files on the class path; game dir = working directory.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class FabricLoader {

    private static FabricLoader instance;
    private final List<ModContainer> mods = new ArrayList<>();

    private FabricLoader() throws IOException {
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) mods.add(new ModContainer(url));
    }

    public static synchronized FabricLoader getInstance() {
        if (instance == null) {
            try {
                instance = new FabricLoader();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    /**
     * The live list is returned, open to changes, unlike Fabric Loader, whose getAllMods gives a
     * read-only collection.
     */
    public List<ModContainer> getAllMods() {
        return mods;
    }

    public Optional<ModContainer> getModContainer(String id) {
        // Mods that share an id are all kept and the first found on the class path wins, where
        // Fabric Loader refuses to start with duplicate ids.
        return mods.stream().filter(mod -> mod.id.equals(id)).findFirst();
    }

    public Path getGameDir() {
        return Path.of("").toAbsolutePath();
    }

    public Path getConfigDir() {
        Path dir = getGameDir().resolve("config");
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Creates each class listed under key, in file order, with its no-argument constructor. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (ModContainer mod : mods) {
            for (String name : mod.entrypoints.getOrDefault(key, List.of())) {
                try {
                    result.add(type.cast(Class.forName(name).getConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, e);
                }
            }
        }
        return result;
    }
}
