// Stand-in for Minecraft's EndFlashState: a flash that a run starts, fading over 200 ticks.
package net.minecraft.client.renderer;

public class EndFlashState {

    private long gameTime;
    private long flashStart = -1;
    private boolean startedThisTick;

    public void tick(long gameTime) {
        this.gameTime = gameTime;
        startedThisTick = false;
    }

    public void start() {
        flashStart = gameTime;
        startedThisTick = true;
    }

    public float getIntensity(float partialTicks) {
        if (flashStart < 0) return 0.0f;
        return Math.max(0.0f, 1.0f - (gameTime - flashStart + partialTicks) / 200.0f);
    }

    public boolean flashStartedThisTick() {
        return startedThisTick;
    }
}
