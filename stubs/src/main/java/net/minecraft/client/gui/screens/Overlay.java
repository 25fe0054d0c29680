package net.minecraft.client.gui.screens;

/**
 * Stand-in for a loading overlay; the host never shows one.
 */
public abstract class Overlay {
}
