// Stand-in for Mojang's GpuDevice.
package com.mojang.blaze3d.systems;

public class GpuDevice {

    public CommandEncoder createCommandEncoder() {
        return new CommandEncoder();
    }
}
