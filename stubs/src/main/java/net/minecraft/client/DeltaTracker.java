package net.minecraft.client;

/**
 * Stand-in for the game's frame timing; the host draws still frames.
 */
public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() { };
}
