package net.neoforged.neoforge.client.settings;

/**
 * Stand-in for NeoForge's key conflict context; the host does not check conflicts.
 */
public enum KeyConflictContext {
    IN_GAME
}
