package net.minecraft.client.multiplayer;

/**
 * Stand-in for the client's world; the mod only checks that one is loaded.
 */
public class ClientLevel {
}
