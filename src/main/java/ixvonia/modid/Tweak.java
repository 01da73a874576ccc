package ixvonia.modid;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/**
 * One toggle or slider setting; id is its key in ixvonia.json.
 */
public class Tweak {

    public final String id;
    public final String nameTranslationKey;
    public final String descriptionTranslationKey;
    public final Category category;

    public enum Category { TWEAKS, OVERLAYS, VOLUME }

    public final Item icon;
    public boolean enabled;
    public final boolean defaultEnabled;

    /**
     * -1 by default; load overwrites it from any saved entry for this tweak.
     */
    public int keyCode = -1;
    public int keyCode2 = -1;

    /**
     * Stays null for boolean toggles; the slider constructor always sets it.
     */
    public Integer sliderValue = null;
    public final Integer defaultSliderValue;
    public int sliderMin = 0;
    public int sliderMax = 10;

    public String sliderSuffix = "%"; //Set to "" to hide the suffix

    public String zeroValueLabel = null; //If set, this label is shown instead of the number when the value is 0

    public boolean hasBlockSelector = false;

    // Boolean toggle
    public Tweak(String id, String nameTranslationKey, Category category, Item icon, boolean defaultEnabled) {
        this.id = id;
        this.nameTranslationKey = nameTranslationKey;
        // Example: "tweak.ixvonia.lava_slowness" gives "tweak.ixvonia.lava_slowness.desc".
        this.descriptionTranslationKey = nameTranslationKey + ".desc";
        this.category = category;
        this.icon = icon;
        this.enabled = defaultEnabled;
        this.defaultEnabled = defaultEnabled;
        this.defaultSliderValue = null;
    }

    // Slider
    public Tweak(String id, String nameTranslationKey, Category category, Item icon, int defaultSliderValue, int min, int max) {
        this.id = id;
        this.nameTranslationKey = nameTranslationKey;
        this.descriptionTranslationKey = nameTranslationKey + ".desc";
        this.category = category;
        this.icon = icon;
        this.sliderValue = defaultSliderValue;
        this.defaultSliderValue = defaultSliderValue;
        this.sliderMin = min;
        this.sliderMax = max;
        this.defaultEnabled = false;
    }

    public Identifier customIcon = null;
}
