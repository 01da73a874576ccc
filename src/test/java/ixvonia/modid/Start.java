package ixvonia.modid;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Starts the mod as the stand-in launcher does, in a clean game dir, and acts as a player. */
public final class Start {

    /** Pairs of file path in the game dir and content, written before the start. */
    public static Minecraft launch(String... files) throws IOException {
        Path config = Path.of("config");
        if (Files.exists(config)) {
            try (Stream<Path> paths = Files.walk(config)) {
                paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        Files.deleteIfExists(Path.of("options.txt"));
        Files.createDirectories(config);
        for (int i = 0; i < files.length; i += 2) Files.writeString(Path.of(files[i]), files[i + 1]);
        return KnotClient.launch();
    }

    /** Presses a key, runs one tick with it held, then releases it and runs one more. */
    public static void tap(Minecraft client, int key) {
        client.keyboardHandler.keyPress(key, 1);
        client.runTick();
        client.keyboardHandler.keyPress(key, 0);
        client.runTick();
    }

    public static AbstractWidget widget(Screen screen, String message) {
        return screen.children().stream().filter(w -> w.getMessage().getString().equals(message)).findFirst().orElseThrow();
    }

    public static void click(Minecraft client, double x, double y) {
        client.mouseHandler.onMove(x, y);
        client.mouseHandler.onPress(0);
    }

    public static void click(Minecraft client, AbstractWidget widget) {
        click(client, widget.getX() + 1, widget.getY() + 1);
    }

    public static void aim(Minecraft client, BlockPos pos, Direction face) {
        client.hitResult = new BlockHitResult(Vec3.ZERO, face, pos, false);
    }
}
