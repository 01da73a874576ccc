package ixvonia.modid;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import net.fabricmc.loader.impl.launch.knot.KnotClient;

class LauncherTest {

    @Test
    void launcherPrintsTheModItsEntrypointsAndMixinConfigsThenRunsTheTicks() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            KnotClient.main(new String[] {"3"});
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        assertTrue(text.contains("Loaded mod ixvonia, mixin configs [ixvonia.mixins.json, ixvonia.client.mixins.json]"));
        for (String entrypoint : new String[] {"main entrypoint ixvonia.modid.Ixvonia",
                "client entrypoint ixvonia.modid.client.IxvoniaClient", "client entrypoint ixvonia.modid.client.BeaconRangeRenderer",
                "client entrypoint ixvonia.modid.client.LeafConnectionRenderer",
                "client entrypoint ixvonia.modid.client.RedstoneTorchRailPreviewRenderer"}) {
            assertTrue(text.contains(entrypoint), entrypoint);
        }
        assertTrue(text.contains("Ran 3 client ticks"));
    }
}
