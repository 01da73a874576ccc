// Stand-in for Minecraft's PackRepository: the available packs and the selected ones, in order.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;

public class PackRepository {

    private final Map<String, Pack> available = new LinkedHashMap<>(Map.of("vanilla", new Pack(Component.literal("Default"))));
    private final List<String> selected = new ArrayList<>(List.of("vanilla"));

    public void addPack(String id, Component title) {
        available.put(id, new Pack(title));
    }

    public Pack getPack(String id) {
        return available.get(id);
    }

    public Collection<String> getSelectedIds() {
        return List.copyOf(selected);
    }

    /** Keeps only the available ids, in the order given. */
    public void setSelected(Collection<String> ids) {
        selected.clear();
        for (String id : ids) {
            if (available.containsKey(id) && !selected.contains(id)) selected.add(id);
        }
    }
}
