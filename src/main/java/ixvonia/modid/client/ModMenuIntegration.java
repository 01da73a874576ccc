/*
 * Builds the settings screen that the mod list opens for this mod, with one "Tweaks" category
 * holding entries for every tweak in IxvoniaConfig.ALL_TWEAKS. A tweak with a non-null sliderValue
 * gets only an integer slider. Any other tweak gets an on/off toggle followed by a key field. Save
 * consumers write edited values straight back into the shared Tweak objects, and the saving
 * runnable then persists the whole config through IxvoniaConfig.save.
 */
package ixvonia.modid.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.network.chat.Component;

import ixvonia.modid.Tweak;
import ixvonia.modid.IxvoniaConfig;

public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The lambda runs each time the screen is opened, so every entry starts from the tweak's
        // current field values rather than values captured at registration.
        return parent -> {
            ConfigBuilder builder = ConfigBuilder.create()
                    .setParentScreen(parent)
                    .setTitle(Component.literal("Ixvonia"));

            ConfigEntryBuilder entryBuilder = builder.entryBuilder();
            ConfigCategory general = builder.getOrCreateCategory(Component.literal("Tweaks"));

            for (Tweak tweak : IxvoniaConfig.ALL_TWEAKS) {
                // A non-null sliderValue marks a numeric tweak; the continue below means such a
                // tweak gets neither a toggle nor a key field.
                if (tweak.sliderValue != null) {
                    general.addEntry(entryBuilder.startIntSlider(
                                            Component.translatable(tweak.nameTranslationKey),
                                            tweak.sliderValue, tweak.sliderMin, tweak.sliderMax)
                                    .setSaveConsumer(value -> tweak.sliderValue = value)
                                    .build());
                    continue;
                }

                general.addEntry(entryBuilder.startBooleanToggle(
                                Component.translatable(tweak.nameTranslationKey),
                                tweak.enabled)
                        .setSaveConsumer(value -> {
                            tweak.enabled = value;
                            // Only this one tweak reapplies the transparency packs, and it does so
                            // after the new flag has been stored.
                            if (tweak == IxvoniaConfig.POLISHED_DEEPSLATE_TRANSPARENCY) {
                                IxvoniaClient.applyTransparencyPacks();
                            }
                        })
                        .build());

                // A keyCode of zero or less is shown as unbound: for example, 0 maps to
                // InputConstants.UNKNOWN, while a positive code is looked up as a keyboard key.
                InputConstants.Key currentKey = tweak.keyCode <= 0
                        ? InputConstants.UNKNOWN
                        : InputConstants.Type.KEYSYM.getOrCreate(tweak.keyCode);
                // The label uses the tweak's translation key plus ".keybind", and saving stores
                // the chosen key's numeric value back into keyCode.
                general.addEntry(entryBuilder.startKeyCodeField(
                                Component.translatable(tweak.nameTranslationKey + ".keybind"),
                                currentKey)
                        .setDefaultValue(InputConstants.UNKNOWN)
                        .setKeySaveConsumer(key -> tweak.keyCode = key.getValue())
                        .build());
            }

            // Runs after the entries' save consumers have updated the tweaks, so the saved file
            // reflects every edit.
            builder.setSavingRunnable(IxvoniaConfig::save);
            return builder.build();
        };
    }
}
