// Replacement for Cloth Config's screen: one row per entry (toggle, slider or key field), scrolled by the wheel, and a Save button.
package me.shedaniel.clothconfig2.gui;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigBuilder;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

@SuppressWarnings("unchecked")
public class ClothConfigScreen extends Screen {

    private static final int ROW_HEIGHT = 24;
    private final ConfigBuilder builder;
    private final List<AbstractConfigListEntry<?>> entries;
    private AbstractConfigListEntry<InputConstants.Key> listening;
    private int scroll;

    public ClothConfigScreen(ConfigBuilder builder) {
        super(builder.title);
        this.builder = builder;
        // Entries of every category run together in one list here, where Cloth Config gives each
        // category its own tab.
        this.entries = builder.categories.stream().<AbstractConfigListEntry<?>>flatMap(category -> category.entries.stream()).toList();
    }

    /** The rows that fit between the title and the Save button. */
    private int visibleRows() {
        return (height - 62) / ROW_HEIGHT;
    }

    private List<AbstractConfigListEntry<?>> shownEntries() {
        return entries.subList(scroll, Math.min(entries.size(), scroll + visibleRows()));
    }

    @Override
    protected void init() {
        List<AbstractConfigListEntry<?>> shown = shownEntries();
        for (int i = 0; i < shown.size(); i++) {
            addRenderableWidget(widget(shown.get(i), width / 2 + 10, 30 + i * ROW_HEIGHT));
        }
        addRenderableWidget(Button.builder(Component.literal("Save"), btn -> {
            entries.forEach(AbstractConfigListEntry::save);
            builder.savingRunnable.run();
            onClose();
        }).bounds(width / 2 - 50, height - 26, 100, 20).build());
    }

    /** A negative scrollY scrolls down, one row per step. */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        scroll = Math.max(0, Math.min(entries.size() - visibleRows(), scroll - (int) scrollY));
        rebuildWidgets();
        return true;
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(builder.parent);
    }

    private AbstractWidget widget(AbstractConfigListEntry<?> entry, int x, int y) {
        if (entry.value instanceof Boolean) {
            AbstractConfigListEntry<Boolean> toggle = (AbstractConfigListEntry<Boolean>) entry;
            return Button.builder(Component.literal(toggle.value ? "Yes" : "No"), btn -> {
                toggle.value = !toggle.value;
                btn.setMessage(Component.literal(toggle.value ? "Yes" : "No"));
            }).bounds(x, y, 150, 20).build();
        }
        if (entry.value instanceof Integer) {
            AbstractConfigListEntry<Integer> slider = (AbstractConfigListEntry<Integer>) entry;
            return new AbstractSliderButton(x, y, 150, 20, Component.literal(String.valueOf(slider.value)),
                    (double) (slider.value - slider.min) / (slider.max - slider.min)) {
                @Override
                protected void updateMessage() {
                    setMessage(Component.literal(String.valueOf(slider.value)));
                }

                @Override
                protected void applyValue() {
                    slider.value = slider.min + (int) Math.round(value * (slider.max - slider.min));
                }
            };
        }
        AbstractConfigListEntry<InputConstants.Key> key = (AbstractConfigListEntry<InputConstants.Key>) entry;
        return Button.builder(key == listening ? Component.literal("> <") : key.value.getDisplayName(), btn -> {
            listening = key;
            rebuildWidgets();
        }).bounds(x, y, 150, 20).build();
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (listening == null) return super.keyPressed(event);
        listening.value = event.key() == 256 ? InputConstants.UNKNOWN : InputConstants.Type.KEYSYM.getOrCreate(event.key());
        listening = null;
        rebuildWidgets();
        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.centeredText(font, title, width / 2, 10, 0xFFFFFFFF);
        List<AbstractConfigListEntry<?>> shown = shownEntries();
        for (int i = 0; i < shown.size(); i++) {
            graphics.text(font, shown.get(i).name, width / 2 - 200, 36 + i * ROW_HEIGHT, 0xFFFFFFFF);
        }
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }
}
