// Stand-in for Minecraft's PackRepository: the available packs and the selected ones, in order.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PackRepository {

    private final Set<String> available = new LinkedHashSet<>(List.of("vanilla"));
    private final List<String> selected = new ArrayList<>(List.of("vanilla"));

    public void addPack(String id) {
        available.add(id);
    }

    public Collection<String> getAvailableIds() {
        return List.copyOf(available);
    }

    public Collection<String> getSelectedIds() {
        return List.copyOf(selected);
    }

    /** Keeps only the available ids, in the order given. */
    public void setSelected(Collection<String> ids) {
        selected.clear();
        for (String id : ids) {
            if (available.contains(id) && !selected.contains(id)) selected.add(id);
        }
    }
}
