// Stand-in for Minecraft's LevelRenderState: the camera of the frame being drawn.
package net.minecraft.client.renderer.state;

public class LevelRenderState {
    public final CameraRenderState cameraRenderState = new CameraRenderState();
}
