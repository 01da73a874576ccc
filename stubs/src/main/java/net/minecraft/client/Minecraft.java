// Stand-in for Minecraft's client: holds the client state, runs the ticks and draws the frames.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelExtractor;
import net.minecraft.client.resources.model.AtlasManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.world.phys.HitResult;

public class Minecraft {

    private static Minecraft instance;

    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final LevelExtractor levelExtractor = new LevelExtractor();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
    public final MouseHandler mouseHandler = new MouseHandler(this);
    /**
     * A level and a player exist from construction, as if a world were joined; the real client has
     * neither until it joins one.
     */
    public ClientLevel level = new ClientLevel();
    public LocalPlayer player = new LocalPlayer(level);
    public HitResult hitResult;
    private final Window window = new Window();
    private final PackRepository resourcePackRepository = new PackRepository();
    private final SoundManager soundManager = new SoundManager();
    private final AtlasManager atlasManager = new AtlasManager();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() { return window; }
    public PackRepository getResourcePackRepository() { return resourcePackRepository; }
    public SoundManager getSoundManager() { return soundManager; }
    public AtlasManager getAtlasManager() { return atlasManager; }

    public void setScreenAndShow(Screen screen) {
        gui.setScreen(screen);
    }

    /** The stand-in applies the pack selection at once, so the reload is already done. */
    public CompletableFuture<Void> reloadResourcePacks() {
        return CompletableFuture.completedFuture(null);
    }

    /**
     * Runs the task at once on the calling thread, where Minecraft's client queues work from other
     * threads for its own thread.
     */
    public void execute(Runnable task) {
        task.run();
    }

    /** One client tick, then one frame. */
    public void runTick() {
        if (level != null) level.tick();
        if (player != null) player.aiStep();
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) listener.onEndTick(this);
        gameRenderer.render(this);
    }
}
