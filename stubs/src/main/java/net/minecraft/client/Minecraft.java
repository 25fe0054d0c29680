package net.minecraft.client;

import java.nio.file.Path;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

/**
 * Stand-in for the game client: the parts of it the mod reads, with no world until the host joins
 * one.
 */
public class Minecraft {
    private static Minecraft instance;

    public final Path gameDirectory;
    public final Gui gui = new Gui(this);
    public final Options options;
    public final Font font = new Font();
    public LocalPlayer player;
    public ClientLevel level;

    public Minecraft(Path gameDirectory) {
        this.gameDirectory = gameDirectory;
        this.options = new Options(gameDirectory);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }
}
