package ixvonia.modid.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.ResourcePackActivationType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.repository.PackRepository;

import ixvonia.modid.TransparentBlock;
import ixvonia.modid.Tweak;
import ixvonia.modid.IxvoniaConfig;
import ixvonia.modid.client.gui.IxvoniaScreen;

/**
 * Client entry point: registers the built-in packs and HUD overlays, and handles the menu hotkey
 * and the per-tweak hotkeys once per client tick.
 */
public class IxvoniaClient implements ClientModInitializer {

    private final Map<Tweak, Boolean> wasKey1Down     = new HashMap<>();
    private final Map<Tweak, Boolean> wasKey2Down     = new HashMap<>();
    private final Map<Tweak, Long>    firstKeyPressedAtTick = new HashMap<>();

    /**
     * Starts far in the past, so key 2 cannot open the menu before key 1 has been pressed. At game
     * time 0, 0 - (-1000) = 1000, which is over 20.
     */
    private long    menuKey1PressedAtTick = -1000L;
    private boolean wasMenuKey1Down       = false;
    private boolean wasMenuKey2Down       = false;
    private boolean startupPackSyncDone   = false;

    /**
     * Saves the config on every toggle. The overlay message is only shown when a player exists.
     */
    private void toggleTweak(Tweak tweak, Minecraft client) {
        tweak.enabled = !tweak.enabled;
        IxvoniaConfig.save();
        if (client.player != null) {
            Component name = Component.translatable(tweak.nameTranslationKey)
                    .withStyle(tweak.enabled ? ChatFormatting.GREEN : ChatFormatting.RED);
            client.player.sendOverlayMessage(name);
        }
    }

    @Override
    public void onInitializeClient() {
        // Register built-in packs as available
        ResourceManagerHelper.registerBuiltinResourcePack(
                Identifier.fromNamespaceAndPath("ixvonia", "no_snow_layers"),
                FabricLoader.getInstance().getModContainer("ixvonia").orElseThrow(),
                Component.literal("Ixvonia: Hide Snow Layers"),
                ResourcePackActivationType.NORMAL);

        ResourceManagerHelper.registerBuiltinResourcePack(
                Identifier.fromNamespaceAndPath("ixvonia", "redstone_transparency"),
                FabricLoader.getInstance().getModContainer("ixvonia").orElseThrow(),
                Component.literal("Ixvonia: Redstone Block Transparency"),
                ResourcePackActivationType.NORMAL);

        for (TransparentBlock block : IxvoniaConfig.TRANSPARENT_BLOCKS) {
            ResourceManagerHelper.registerBuiltinResourcePack(
                    Identifier.fromNamespaceAndPath("ixvonia", "transparent_" + block.id),
                    FabricLoader.getInstance().getModContainer("ixvonia").orElseThrow(),
                    Component.literal("Ixvonia: Transparent " + block.displayName),
                    ResourcePackActivationType.NORMAL);
        }

        RailPowerHudOverlay.register();
        LeafDistanceHudOverlay.register();

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // One-time sync on the first tick: reconcile selected packs with our TransparentBlock list.
            if (!startupPackSyncDone) {
                startupPackSyncDone = true;
                applyTransparencyPacks();
            }

            if (IxvoniaConfig.menuKeyCode1 > 0) {
                boolean key1Down = InputConstants.isKeyDown(
                        client.getWindow(), IxvoniaConfig.menuKeyCode1);

                if (IxvoniaConfig.menuKeyCode2 > 0) {
                    if (key1Down && !wasMenuKey1Down) {
                        // Without a level both times read 0, so any key-2 press after key 1 has
                        // been pressed once is inside the window.
                        menuKey1PressedAtTick = client.level != null ? client.level.getGameTime() : 0L;
                    }
                    boolean key2Down = InputConstants.isKeyDown(
                            client.getWindow(), IxvoniaConfig.menuKeyCode2);
                    if (key2Down && !wasMenuKey2Down && client.gui.screen() == null) {
                        long currentTick = client.level != null ? client.level.getGameTime() : 0L;
                        // Key 2 must come within 20 game ticks (about one second) of the moment
                        // key 1 went down. Key 1 does not need to still be held. A key-1 time
                        // ahead of now comes from another world and does not count.
                        if (currentTick >= menuKey1PressedAtTick && currentTick - menuKey1PressedAtTick <= 20L) client.setScreenAndShow(new IxvoniaScreen());
                    }
                    wasMenuKey2Down = key2Down;
                } else {
                    if (key1Down && !wasMenuKey1Down && client.gui.screen() == null)
                        client.setScreenAndShow(new IxvoniaScreen());
                }
                wasMenuKey1Down = key1Down;
            }

            SoulFireState.tick();

            // Hotkeys are ignored while any screen is open, and the edge state is not updated
            // then.
            if (client.gui.screen() == null) {
                for (Tweak tweak : IxvoniaConfig.ALL_TWEAKS) {
                    // A code of 0 or less means the tweak has no hotkey.
                    if (tweak.keyCode <= 0) continue;

                    long currentTick = client.level != null ? client.level.getGameTime() : 0L;

                    boolean key1Down    = InputConstants.isKeyDown(client.getWindow(), tweak.keyCode);
                    boolean key1WasDown = wasKey1Down.getOrDefault(tweak, false);

                    if (tweak.keyCode2 > 0) {
                        boolean key2Down    = InputConstants.isKeyDown(client.getWindow(), tweak.keyCode2);
                        boolean key2WasDown = wasKey2Down.getOrDefault(tweak, false);

                        if (key1Down && !key1WasDown)
                            firstKeyPressedAtTick.put(tweak, currentTick);

                        if (key2Down && !key2WasDown) {
                            // A -1000 default means key 2 alone never toggles while a level
                            // exists, since game time is at least 0. A key-1 time ahead of now
                            // comes from another world and does not count either.
                            long pressedAt = firstKeyPressedAtTick.getOrDefault(tweak, -1000L);
                            if (currentTick >= pressedAt && currentTick - pressedAt <= 20L) toggleTweak(tweak, client);
                        }

                        // Key-2 state is tracked only for tweaks bound to two keys.
                        wasKey2Down.put(tweak, key2Down);
                    } else {
                        if (key1Down && !key1WasDown) toggleTweak(tweak, client);
                    }

                    wasKey1Down.put(tweak, key1Down);
                }
            }
        });
    }

    /**
     * Reconciles the selected resource packs with our TransparentBlock list.
     *
     * Each transparency pack is selected only when the master toggle and its block are
     * enabled. If the selection changed, it is saved to options.txt and resources are reloaded.
     */
    public static void applyTransparencyPacks() {
        Minecraft client = Minecraft.getInstance();
        PackRepository repo = client.getResourcePackRepository();

        // Start from the currently selected packs and adjust only our transparency packs.
        List<String> desiredSelected = new ArrayList<>(repo.getSelectedIds());
        // When the master toggle is off, every transparency pack is deselected, whatever its
        // block's own flag says.
        boolean masterOn = IxvoniaConfig.POLISHED_DEEPSLATE_TRANSPARENCY.enabled;
        boolean changed = false;

        for (TransparentBlock block : IxvoniaConfig.TRANSPARENT_BLOCKS) {
            boolean shouldBeOn   = masterOn && block.enabled;
            boolean currentlyOn = desiredSelected.contains(block.packId());
            if (shouldBeOn && !currentlyOn) {
                desiredSelected.add(block.packId());
                changed = true;
            } else if (!shouldBeOn && currentlyOn) {
                // packId() is a String, so this is remove(Object), which drops the first match
                // rather than an index.
                desiredSelected.remove(block.packId());
                changed = true;
            }
        }

        System.out.println("[Ixvonia] masterOn=" + masterOn);
        for (TransparentBlock block : IxvoniaConfig.TRANSPARENT_BLOCKS) {
            System.out.println("[Ixvonia] " + block.id + " enabled=" + block.enabled
                + " currentlySelected=" + desiredSelected.contains(block.packId()));
        }
        System.out.println("[Ixvonia] repo.getSelectedIds() at tick1 = " + client.getResourcePackRepository().getSelectedIds());
        // With no change there is no save and no reload, so calling this repeatedly costs nothing.
        if (!changed) return;

        // Set the exact list of pack IDs in the exact order we want.
        repo.setSelected(desiredSelected);

        // Persist to options.txt immediately.
        client.options.resourcePacks = desiredSelected;
        client.options.save();
        System.out.println("[Ixvonia] options.resourcePacks after save = " + client.options.resourcePacks);

        // Reload resources, then mark all chunks as changed so block models refresh.
        client.reloadResourcePacks().thenRun(() -> client.execute(() -> {
            if (client.level != null) client.levelExtractor.allChanged();
        }));
    }
}
