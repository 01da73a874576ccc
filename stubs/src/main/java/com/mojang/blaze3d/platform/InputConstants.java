// Stand-in for Mojang's InputConstants: keys by GLFW code, and whether one is held down in a window.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

public final class InputConstants {

    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    public static boolean isKeyDown(Window window, int key) {
        return window.keysDown.contains(key);
    }

    public enum Type {
        KEYSYM;

        private final Map<Integer, Key> keys = new HashMap<>();

        public Key getOrCreate(int code) {
            return keys.computeIfAbsent(code, Key::new);
        }
    }

    public static final class Key {
        private final int value;

        private Key(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** Printable keys show their character; others their GLFW code. */
        public Component getDisplayName() {
            if (value < 0) return Component.literal("Not bound");
            return Component.literal(value > 32 && value < 97 ? String.valueOf((char) value) : "Key " + value);
        }
    }
}
