/*
 * Holds the mod's settings as static state and stores them as three pretty-printed JSON files in
 * the Fabric config directory: per-tweak state in ixvonia.json, per-block flags in
 * ixvonia_blocks.json and menu state in ixvonia_ui.json. Class initialization first builds the
 * Tweak constants with their defaults, then the static block sets the optional display fields.
 * Each load method then overwrites only the values it finds in its file. Each save method writes a
 * full snapshot from memory and replaces the file. I/O errors are printed and otherwise ignored,
 * so the previous values remain.
 */
package ixvonia.modid;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.lwjgl.glfw.GLFW;

public class IxvoniaConfig {

    /**
     * Toggle tweaks use the five-argument constructor, so enabled starts at the given default and
     * sliderValue stays null.
     */
    public static final Tweak LAVA_SLOWNESS = new Tweak(
            "lava_slowness",
            "tweak.ixvonia.lava_slowness",
            Tweak.Category.TWEAKS,
            Blocks.LAVA.asItem(),
            false
    );

    public static final Tweak SOUL_FIRE_BLUE_TINT = new Tweak(
            "soul_fire_blue_tint",
            "tweak.ixvonia.soul_fire_blue_tint",
            Tweak.Category.TWEAKS,
            Items.SOUL_SOIL,
            false
    );

    /**
     * Slider tweaks start with enabled false; this one defaults to 0 in a range of 0 to 10.
     */
    public static final Tweak TINTED_GLASS_TOLERANCE = new Tweak(
            "tinted_glass_tolerance",
            "tweak.ixvonia.tinted_glass_tolerance",
            Tweak.Category.TWEAKS,
            Items.TINTED_GLASS,
            0, 0, 10
    );

    public static final Tweak DISABLE_TNT_FLASH = new Tweak(
            "disable_tnt_flash",
            "tweak.ixvonia.disable_tnt_flash",
            Tweak.Category.TWEAKS,
            Items.TNT,
            false
    );

    public static final Tweak POLISHED_DEEPSLATE_TRANSPARENCY = new Tweak(
            "polished_deepslate_transparency",
            "tweak.ixvonia.polished_deepslate_transparency",
            Tweak.Category.TWEAKS,
            Items.POLISHED_DEEPSLATE,
            false
    );

    public static final Tweak DISABLE_END_FLASH = new Tweak(
            "disable_end_flash",
            "tweak.ixvonia.disable_end_flash",
            Tweak.Category.TWEAKS,
            Items.END_CRYSTAL,
            false
    );

    public static final Tweak BEACON_RANGE_OVERLAY = new Tweak(
            "beacon_range_overlay",
            "tweak.ixvonia.beacon_range_overlay",
            Tweak.Category.OVERLAYS,
            Items.BEACON,
            false
    );

    public static final Tweak LEAF_LOG_DISTANCE_DISPLAY = new Tweak(
            "leaf_log_distance_display",
            "tweak.ixvonia.leaf_log_distance_display",
            Tweak.Category.OVERLAYS,
            Items.OAK_LEAVES,
            false
    );

    public static final Tweak LEAF_LOG_HIGHLIGHT = new Tweak(
            "leaf_log_highlight",
            "tweak.ixvonia.leaf_log_highlight",
            Tweak.Category.OVERLAYS,
            Items.OAK_LOG,
            false
    );


    public static final Tweak RAIL_POWER_DISPLAY = new Tweak(
            "rail_power_display",
            "tweak.ixvonia.rail_power_display",
            Tweak.Category.OVERLAYS,
            Items.POWERED_RAIL,
            false
    );

    public static final Tweak REDSTONE_TORCH_RAIL_PREVIEW = new Tweak(
            "redstone_torch_rail_preview",
            "tweak.ixvonia.redstone_torch_rail_preview",
            Tweak.Category.OVERLAYS,
            Items.REDSTONE_TORCH,
            false
    );


    /**
     * Volume sliders default to 100 in a range of 0 to 100. This one shares the TNT icon with
     * DISABLE_TNT_FLASH, since icons do not have to be unique.
     */
    public static final Tweak EXPLOSION_VOLUME = new Tweak(
            "explosion_volume",
            "tweak.ixvonia.explosion_volume",
            Tweak.Category.VOLUME,
            Items.TNT,
            100, 0, 100
    );

    public static final Tweak MINECART_VOLUME = new Tweak(
            "minecart_volume",
            "tweak.ixvonia.minecart_volume",
            Tweak.Category.VOLUME,
            Items.MINECART,
            100, 0, 100
    );

    public static final Tweak PORTAL_BREAK_VOLUME = new Tweak(
            "portal_break_volume",
            "tweak.ixvonia.portal_break_volume",
            Tweak.Category.VOLUME,
            Blocks.NETHER_PORTAL.asItem(),
            100, 0, 100
    );

    public static final Tweak PISTON_VOLUME = new Tweak(
            "piston_volume",
            "tweak.ixvonia.piston_volume",
            Tweak.Category.VOLUME,
            Items.PISTON,
            100, 0, 100
    );

    public static final Tweak THUNDER_VOLUME = new Tweak(
            "thunder_volume",
            "tweak.ixvonia.thunder_volume",
            Tweak.Category.VOLUME,
            Items.TRIDENT,
            100, 0, 100
    );

    static {
        // Static initializers run in textual order, so every constant above already exists here;
        // the block sets fields that the constructors leave at their defaults.
        LAVA_SLOWNESS.customIcon = Identifier.fromNamespaceAndPath(Ixvonia.MOD_ID, "textures/gui/lava_icon.png");
        SOUL_FIRE_BLUE_TINT.customIcon = Identifier.fromNamespaceAndPath(Ixvonia.MOD_ID, "textures/gui/blue_fire_icon.png");
        PORTAL_BREAK_VOLUME.customIcon = Identifier.fromNamespaceAndPath(Ixvonia.MOD_ID, "textures/gui/nether_portal_icon.png");
        THUNDER_VOLUME.customIcon = Identifier.fromNamespaceAndPath(Ixvonia.MOD_ID, "textures/gui/lightning_strike_icon.png");
        TINTED_GLASS_TOLERANCE.sliderSuffix = "";
        TINTED_GLASS_TOLERANCE.zeroValueLabel = "Vanilla";
        POLISHED_DEEPSLATE_TRANSPARENCY.hasBlockSelector = true;
    }

    /**
     * Only tweaks listed here are saved and loaded, and this order is also the key order written
     * to ixvonia.json.
     */
    public static final Tweak[] ALL_TWEAKS = {
            LAVA_SLOWNESS,
            DISABLE_END_FLASH,
            DISABLE_TNT_FLASH,
            SOUL_FIRE_BLUE_TINT,
            TINTED_GLASS_TOLERANCE,
            POLISHED_DEEPSLATE_TRANSPARENCY,
            BEACON_RANGE_OVERLAY,
            LEAF_LOG_DISTANCE_DISPLAY,
            LEAF_LOG_HIGHLIGHT,
            RAIL_POWER_DISPLAY,
            REDSTONE_TORCH_RAIL_PREVIEW,
            EXPLOSION_VOLUME,
            MINECART_VOLUME,
            PORTAL_BREAK_VOLUME,
            PISTON_VOLUME,
            THUNDER_VOLUME,
    };

    /**
     * Each id is the key in ixvonia_blocks.json, so renaming one drops its saved state.
     */
    public static final TransparentBlock[] TRANSPARENT_BLOCKS = {
            new TransparentBlock("polished_deepslate", "Polished Deepslate",
                    Items.POLISHED_DEEPSLATE, true),
            new TransparentBlock("white_concrete", "White Concrete",
                    Items.CONCRETE.white(),false),
            new TransparentBlock("gray_concrete", "Gray Concrete",
                    Items.CONCRETE.gray(), false),
            new TransparentBlock("black_concrete", "Black Concrete",
                    Items.CONCRETE.black(), false),
            new TransparentBlock("iron_block", "Block of Iron",
                    Items.IRON_BLOCK, false),
            new TransparentBlock("smooth_stone", "Smooth Stone",
                    Items.SMOOTH_STONE, false),
            new TransparentBlock("moss_block", "Moss Block",
                    Items.MOSS_BLOCK, false),
    };

    /**
     * Resolved once during class initialization from Fabric's config directory.
     */
    private static final Path BLOCKS_PATH =
            FabricLoader.getInstance().getConfigDir().resolve("ixvonia_blocks.json");

    /**
     * Copies saved flags onto the matching TRANSPARENT_BLOCKS entries by id.
     */
    public static void loadTransparentBlocks() {
        if (!Files.exists(BLOCKS_PATH)) return;
        try (Reader reader = Files.newBufferedReader(BLOCKS_PATH, StandardCharsets.UTF_8)) {
            // A TypeToken is needed because the generic Map type is erased at runtime; an empty
            // file or a bare JSON null gives null, which the next line turns into a no-op.
            Map<String, Boolean> saved = GSON.fromJson(reader, new TypeToken<Map<String, Boolean>>(){}.getType());
            if (saved == null) return;
            for (TransparentBlock b : TRANSPARENT_BLOCKS) {
                // File keys that match no block are ignored; a block with no key, or with a null
                // value, keeps its current flag.
                Boolean state = saved.get(b.id);
                if (state != null) b.enabled = state;
            }
        } catch (IOException e) {
            // The error is only printed and the method returns normally, so startup carries on.
            e.printStackTrace();
        }
    }

    public static void saveTransparentBlocks() {
        // LinkedHashMap keeps TRANSPARENT_BLOCKS order, so every save lists the blocks in the same
        // order.
        Map<String, Boolean> toSave = new LinkedHashMap<>();
        for (TransparentBlock b : TRANSPARENT_BLOCKS) {
            // Every block is written, including those still at their default, so the file always
            // holds the whole list.
            toSave.put(b.id, b.enabled);
        }
        // With no open options, newBufferedWriter creates the file or truncates an existing one,
        // so the old content is fully replaced.
        try (Writer writer = Files.newBufferedWriter(BLOCKS_PATH, StandardCharsets.UTF_8)) {
            GSON.toJson(toSave, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static final Path CONFIG_PATH =
            FabricLoader.getInstance().getConfigDir().resolve("ixvonia.json");
    /**
     * Shared by all six load and save methods. Although it is declared below the block methods, it
     * is assigned during class initialization, before outside callers can run them.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Gson shape of one ixvonia.json entry; the field names are the JSON keys. sliderValue is an
     * Integer so that toggles can hold null, which Gson leaves out when writing because null
     * serialization is not enabled.
     */
    private static class SavedState {
        boolean enabled;
        int keyCode;
        int keyCode2;
        Integer sliderValue;
    }

    public static void load() {
        if (!Files.exists(CONFIG_PATH)) return;
        try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
            Map<String, SavedState> saved = GSON.fromJson(reader, new TypeToken<Map<String, SavedState>>(){}.getType());
            if (saved == null) return;
            for (Tweak tweak : ALL_TWEAKS) {
                SavedState state = saved.get(tweak.id);
                if (state == null) continue;
                // A field missing from an entry comes back from Gson as false or 0. For example,
                // an entry without keyCode sets it to 0, not the -1 that Tweak starts with.
                tweak.enabled = state.enabled;
                tweak.keyCode = state.keyCode;
                tweak.keyCode2 = state.keyCode2;
                // Only a present slider value is applied, so a toggle's missing value keeps null
                // and EXPLOSION_VOLUME without one stays at 100.
                if (state.sliderValue != null) tweak.sliderValue = state.sliderValue;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes every tweak in ALL_TWEAKS order; toggle entries leave out sliderValue because it is
     * null.
     */
    public static void save() {
        Map<String, SavedState> toSave = new LinkedHashMap<>();
        for (Tweak tweak : ALL_TWEAKS) {
            SavedState state = new SavedState();
            state.enabled = tweak.enabled;
            state.keyCode = tweak.keyCode;
            state.keyCode2 = tweak.keyCode2;
            state.sliderValue = tweak.sliderValue;
            toSave.put(tweak.id, state);
        }
        try (Writer writer = Files.newBufferedWriter(CONFIG_PATH, StandardCharsets.UTF_8)) {
            GSON.toJson(toSave, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static final Path UI_STATE_PATH =
            FabricLoader.getInstance().getConfigDir().resolve("ixvonia_ui.json");

    /**
     * These defaults are used when ixvonia_ui.json is absent; the two menu keys start as GLFW Y
     * and R.
     */
    public static Tweak.Category lastSelectedCategory = Tweak.Category.TWEAKS;
    public static int menuKeyCode1 = GLFW.GLFW_KEY_Y;
    public static int menuKeyCode2 = GLFW.GLFW_KEY_R;

    private static class UiState {
        String lastCategory;
        int menuKeyCode1;
        int menuKeyCode2;
    }

    public static void loadUiState() {
        if (!Files.exists(UI_STATE_PATH)) return;
        try (Reader reader = Files.newBufferedReader(UI_STATE_PATH, StandardCharsets.UTF_8)) {
            // UiState is a plain class, so no TypeToken is needed here.
            UiState saved = GSON.fromJson(reader, UiState.class);
            if (saved == null) return;
            if (saved.lastCategory != null)
                lastSelectedCategory = Tweak.Category.valueOf(saved.lastCategory);
            // A 0, which Gson leaves when the key is missing, keeps the Y default for the first
            // key. The second key is copied as it is, so a missing value sets it to 0.
            if (saved.menuKeyCode1 != 0) menuKeyCode1 = saved.menuKeyCode1;
            menuKeyCode2 = saved.menuKeyCode2;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveUiState() {
        UiState state = new UiState();
        // Stored by enum name so that loadUiState can restore it with valueOf; renaming a Category
        // constant makes older files fail that lookup.
        state.lastCategory = lastSelectedCategory.name();
        state.menuKeyCode1 = menuKeyCode1;
        state.menuKeyCode2 = menuKeyCode2;
        try (Writer writer = Files.newBufferedWriter(UI_STATE_PATH, StandardCharsets.UTF_8)) {
            GSON.toJson(state, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
