/*
 * Checks the effects of the mod's game changes directly on game objects: player movement in lava,
 * the End and TNT flashes, sound volumes, and the fire overlay sprite. Each helper sets the
 * relevant config field, triggers the game code with a tick, a sound play or a block break, and
 * reads the result from recorded state. That state includes the sound manager's played list and
 * the last fire sprite drawn. The client is launched once and its static config is shared by all
 * the tests.
 */
package ixvonia.modid.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ixvonia.modid.IxvoniaConfig;
import ixvonia.modid.Start;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EndFlashState;
import net.minecraft.client.renderer.ScreenEffectRenderer;
import net.minecraft.client.renderer.entity.TntRenderer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

class MixinTest {

    static Minecraft client;

    @BeforeAll
    static void start() throws Exception {
        client = Start.launch();
    }

    /**
     * Returns the forward distance and the vertical speed after one tick of pressing forward and
     * jump from rest, with the feet in lava at y = 64 and the given block at head height. The
     * first tick settles the player standing still, so only the second tick's input produces the
     * movement measured.
     */
    private double[] moveInLava(boolean tweak, Block head) {
        IxvoniaConfig.LAVA_SLOWNESS.enabled = tweak;
        client.level.setBlock(new BlockPos(0, 64, 0), Blocks.LAVA.defaultBlockState(), 3);
        client.level.setBlock(new BlockPos(0, 65, 0), head.defaultBlockState(), 3);
        client.player.setPos(0.5, 64, 0.5);
        client.player.setDeltaMovement(net.minecraft.world.phys.Vec3.ZERO);
        client.player.setOnGround(true);
        client.player.setJumping(false);
        client.runTick();
        client.player.zza = 1;
        client.player.setJumping(true);
        client.runTick();
        client.player.zza = 0;
        client.player.setJumping(false);
        return new double[] {client.player.position().z - 0.5, client.player.getDeltaMovement().y};
    }

    @Test
    void lavaSlownessMovesAndJumpsAsOnLand() {
        // With the tweak on and air above, the step is 0.1 and the jump speed 0.42, the values on
        // land. Without the tweak they are 0.02 and 0.04. Water at head height stops the tweak
        // from applying, so the lava values return.
        assertEquals(0.1, moveInLava(true, Blocks.AIR)[0], 1e-9);
        assertEquals(0.42, moveInLava(true, Blocks.AIR)[1], 1e-9);
        assertEquals(0.02, moveInLava(false, Blocks.AIR)[0], 1e-9);
        assertEquals(0.04, moveInLava(false, Blocks.AIR)[1], 1e-9);
        double[] inWaterToo = moveInLava(true, Blocks.WATER);
        assertEquals(0.02, inWaterToo[0], 1e-9);
        assertEquals(0.04, inWaterToo[1], 1e-9);
    }

    @Test
    void endFlashAndTntFlashAreDisabled() {
        EndFlashState flash = client.level.endFlashState();
        flash.start();
        // The flags are read when the flash is queried, not when it starts. The same started flash
        // reports zero intensity and no start while the flags are on, and full intensity and a
        // start once they are off. isLit(2) follows the TNT flag, while isLit(7) is false either
        // way.
        IxvoniaConfig.DISABLE_END_FLASH.enabled = true;
        IxvoniaConfig.DISABLE_TNT_FLASH.enabled = true;
        assertEquals(0.0f, flash.getIntensity(0));
        assertFalse(flash.flashStartedThisTick());
        assertFalse(TntRenderer.isLit(2));
        IxvoniaConfig.DISABLE_END_FLASH.enabled = false;
        IxvoniaConfig.DISABLE_TNT_FLASH.enabled = false;
        assertEquals(1.0f, flash.getIntensity(0));
        assertTrue(flash.flashStartedThisTick());
        assertTrue(TntRenderer.isLit(2));
        assertFalse(TntRenderer.isLit(7));
    }

    /**
     * Plays the sound at base volume 0.8 and returns the volume the sound manager recorded for it,
     * after any slider scaling.
     */
    private float play(String sound) {
        SoundManager sounds = client.getSoundManager();
        sounds.play(new SimpleSoundInstance(Identifier.withDefaultNamespace(sound), 0.8f));
        return sounds.played.get(sounds.played.size() - 1).volume();
    }

    @Test
    void volumeSlidersScaleTheirSounds() {
        IxvoniaConfig.EXPLOSION_VOLUME.sliderValue = 50;
        IxvoniaConfig.THUNDER_VOLUME.sliderValue = 0;
        IxvoniaConfig.MINECART_VOLUME.sliderValue = 100;
        IxvoniaConfig.PISTON_VOLUME.sliderValue = 25;
        // Each slider scales the volume by value / 100. For example, 50 gives 0.8 × 0.5 = 0.4, 0
        // silences the sound, 100 leaves 0.8, and 25 gives 0.2 for both piston sounds. Glass
        // breaking has no slider and stays at 0.8.
        assertEquals(0.4f, play("entity.generic.explode"), 1e-6);
        assertEquals(0.0f, play("entity.lightning_bolt.thunder"), 1e-6);
        assertEquals(0.8f, play("entity.minecart.riding"), 1e-6);
        assertEquals(0.2f, play("block.piston.extend"), 1e-6);
        assertEquals(0.2f, play("block.piston.contract"), 1e-6);
        assertEquals(0.8f, play("block.glass.break"), 1e-6);
    }

    @Test
    void portalBreakVolumeScalesOnlyPortalBlocks() {
        IxvoniaConfig.PORTAL_BREAK_VOLUME.sliderValue = 25;
        BlockPos pos = new BlockPos(5, 70, 5);
        client.level.setBlock(pos, Blocks.NETHER_PORTAL.defaultBlockState(), 3);
        // Breaking a nether portal records its break sound at 0.25, the slider's 25 percent of
        // 1.0. Level event 1011 at the same spot and breaking a stone block both stay at 1.0, so
        // only the portal's break sound is scaled.
        client.level.destroyBlock(pos, false);
        SoundManager.Played portal = client.getSoundManager().played.get(client.getSoundManager().played.size() - 1);
        assertEquals("minecraft:block.nether_portal.break", portal.sound().toString());
        assertEquals(0.25f, portal.volume(), 1e-6);
        client.level.levelEvent(1011, pos, 0);
        assertEquals(1.0f, client.getSoundManager().played.get(client.getSoundManager().played.size() - 1).volume(), 1e-6);
        client.level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        client.level.destroyBlock(pos, false);
        assertEquals(1.0f, client.getSoundManager().played.get(client.getSoundManager().played.size() - 1).volume(), 1e-6);
    }

    /**
     * Runs one tick and returns the name of the last fire sprite drawn, so the result reflects the
     * state after that tick.
     */
    private String fireSprite() {
        client.runTick();
        return ScreenEffectRenderer.FIRE_SPRITES.get(ScreenEffectRenderer.FIRE_SPRITES.size() - 1).name().toString();
    }

    @Test
    void soulFireOverlayFollowsTheFireThePlayerStoodIn() {
        IxvoniaConfig.SOUL_FIRE_BLUE_TINT.enabled = true;
        BlockPos feet = new BlockPos(20, 64, 20);
        client.player.setPos(20.5, 64, 20.5);
        client.player.setRemainingFireTicks(100);
        // Soul fire at the feet selects the soul sprite. The sprite stays after the fire turns to
        // air, since the player is still burning, and ordinary fire switches it back. Turning the
        // tint off shows the plain sprite without forgetting the soul state, as turning it on
        // again shows the soul sprite.
        client.level.setBlock(feet, Blocks.SOUL_FIRE.defaultBlockState(), 3);
        assertEquals("minecraft:block/soul_fire_1", fireSprite());
        client.level.setBlock(feet, Blocks.AIR.defaultBlockState(), 3);
        assertEquals("minecraft:block/soul_fire_1", fireSprite());
        client.level.setBlock(feet, Blocks.FIRE.defaultBlockState(), 3);
        assertEquals("minecraft:block/fire_1", fireSprite());
        client.level.setBlock(feet, Blocks.SOUL_FIRE.defaultBlockState(), 3);
        IxvoniaConfig.SOUL_FIRE_BLUE_TINT.enabled = false;
        assertEquals("minecraft:block/fire_1", fireSprite());
        IxvoniaConfig.SOUL_FIRE_BLUE_TINT.enabled = true;
        assertEquals("minecraft:block/soul_fire_1", fireSprite());
        // One tick without fire clears the remembered soul state, so burning again while standing
        // in air shows the plain sprite.
        client.player.setRemainingFireTicks(0);
        client.runTick();
        client.player.setRemainingFireTicks(100);
        client.level.setBlock(feet, Blocks.AIR.defaultBlockState(), 3);
        assertEquals("minecraft:block/fire_1", fireSprite());
    }
}
