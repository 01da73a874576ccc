// Replacement for Cloth Config's ConfigEntryBuilder: starts the three kinds of entry the mod uses.
package me.shedaniel.clothconfig2.api;

import com.mojang.blaze3d.platform.InputConstants;

import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import net.minecraft.network.chat.Component;

/**
 * Cloth Config hands back a separate builder type for each kind of entry, but every kind here
 * returns FieldBuilder.
 */
public class ConfigEntryBuilder {

    public FieldBuilder<Integer> startIntSlider(Component name, int value, int min, int max) {
        return new FieldBuilder<>(name, value, min, max);
    }

    public FieldBuilder<Boolean> startBooleanToggle(Component name, boolean value) {
        return new FieldBuilder<>(name, value, 0, 0);
    }

    public FieldBuilder<InputConstants.Key> startKeyCodeField(Component name, InputConstants.Key value) {
        return new FieldBuilder<>(name, value, 0, 0);
    }
}
