package net.neoforged.neoforge.client.settings;

/**
 * Stand-in for NeoForge's key modifier; the host knows no modifiers.
 */
public enum KeyModifier {
    NONE
}
