package net.minecraft.client.input;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for the game's key event: a GLFW key code, scan code and modifier bits.
 */
public record KeyEvent(int key, int scancode, int modifiers) {
    public boolean isEscape() {
        return key == GLFW.GLFW_KEY_ESCAPE;
    }
}
