package com.mojang.blaze3d.platform;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for the game's InputConstants: GLFW key codes wrapped as keys.
 */
public final class InputConstants {
    public static final int KEY_K = GLFW.GLFW_KEY_K;
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_UNKNOWN);

    private InputConstants() {
    }

    public static Key getKey(KeyEvent event) {
        return Type.KEYSYM.getOrCreate(event.key());
    }

    public enum Type {
        KEYSYM;

        public Key getOrCreate(int value) {
            return new Key(this, value);
        }
    }

    public record Key(Type type, int value) {
        /**
         * Printable keys (GLFW codes 33..96 are their ASCII characters) are named by their
         * character, others by their code.
         */
        public String getName() {
            return "key.keyboard." + (printable() ? String.valueOf((char) Character.toLowerCase(value))
                    : value == GLFW.GLFW_KEY_UNKNOWN ? "unknown" : Integer.toString(value));
        }

        public Component getDisplayName() {
            return Component.literal(printable() ? String.valueOf((char) value) : getName());
        }

        private boolean printable() {
            return value > GLFW.GLFW_KEY_SPACE && value <= GLFW.GLFW_KEY_GRAVE_ACCENT;
        }
    }
}
