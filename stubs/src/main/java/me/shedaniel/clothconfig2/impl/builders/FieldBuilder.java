// Replacement for Cloth Config's field builders: collects an entry's settings and builds it.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.network.chat.Component;

public class FieldBuilder<T> {

    private final Component name;
    private final T value;
    private final int min;
    private final int max;
    private Consumer<T> saveConsumer;

    public FieldBuilder(Component name, T value, int min, int max) {
        this.name = name;
        this.value = value;
        this.min = min;
        this.max = max;
    }

    /** The replacement has no reset button, so the default is not kept. */
    public FieldBuilder<T> setDefaultValue(T defaultValue) {
        return this;
    }

    public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public FieldBuilder<T> setKeySaveConsumer(Consumer<T> saveConsumer) {
        return setSaveConsumer(saveConsumer);
    }

    public AbstractConfigListEntry<T> build() {
        return new AbstractConfigListEntry<>(name, value, min, max, saveConsumer);
    }
}
