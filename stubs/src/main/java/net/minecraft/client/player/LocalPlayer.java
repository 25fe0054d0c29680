package net.minecraft.client.player;

/**
 * Stand-in for the client's player: only its progress towards the next level, 0 to 1.
 */
public class LocalPlayer {
    public float experienceProgress;
}
