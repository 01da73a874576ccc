// Replacement for Cloth Config's AbstractConfigListEntry: one entry's value, range and save consumer.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

/**
 * Cloth Config's class is abstract, but here one concrete class serves every entry type.
 */
public class AbstractConfigListEntry<T> {

    public final Component name;
    public T value;
    public final int min;
    public final int max;
    private final Consumer<T> saveConsumer;

    public AbstractConfigListEntry(Component name, T value, int min, int max, Consumer<T> saveConsumer) {
        this.name = name;
        this.value = value;
        this.min = min;
        this.max = max;
        this.saveConsumer = saveConsumer;
    }

    public void save() {
        if (saveConsumer != null) saveConsumer.accept(value);
    }
}
