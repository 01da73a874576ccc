// Stand-in for Minecraft's Component: literal or translated text with one formatting.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class Component {

    private final String text;
    private final boolean translatable;
    private ChatFormatting formatting;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    public static Component empty() {
        return literal("");
    }

    public Component withStyle(ChatFormatting formatting) {
        // Replaces any earlier formatting; Minecraft merges each formatting into the existing
        // style.
        this.formatting = formatting;
        return this;
    }

    public ChatFormatting formatting() {
        return formatting;
    }

    public String getString() {
        return translatable ? Language.getInstance().getOrDefault(text) : text;
    }
}
