package net.minecraft.client.input;

/**
 * Stand-in for the game's mouse button event, in GUI units; button 0 is the left button.
 */
public record MouseButtonEvent(double x, double y, int button) {
}
