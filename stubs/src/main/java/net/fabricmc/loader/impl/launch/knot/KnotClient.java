// Stand-in for Fabric Loader's client launcher: creates the stand-in client, calls the entrypoints, selects the saved packs, runs the ticks.
package net.fabricmc.loader.impl.launch.knot;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.client.Minecraft;

public final class KnotClient {

    public static void main(String[] args) {
        Minecraft client = launch();
        // Runs a fixed number of ticks, 20 unless the first argument sets another, and then exits,
        // where the game runs until it is closed.
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 20;
        for (int i = 0; i < ticks; i++) client.runTick();
        System.out.println("Ran " + ticks + " client ticks");
    }

    public static Minecraft launch() {
        Minecraft client = new Minecraft();
        FabricLoader loader = FabricLoader.getInstance();
        for (ModContainer mod : loader.getAllMods()) {
            System.out.println("Loaded mod " + mod.id + ", mixin configs " + mod.mixinConfigs);
        }
        for (ModInitializer entrypoint : loader.getEntrypoints("main", ModInitializer.class)) {
            System.out.println("main entrypoint " + entrypoint.getClass().getName());
            entrypoint.onInitialize();
        }
        for (ClientModInitializer entrypoint : loader.getEntrypoints("client", ClientModInitializer.class)) {
            System.out.println("client entrypoint " + entrypoint.getClass().getName());
            entrypoint.onInitializeClient();
        }
        client.getResourcePackRepository().setSelected(client.options.resourcePacks);
        return client;
    }
}
