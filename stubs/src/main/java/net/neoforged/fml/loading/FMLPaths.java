package net.neoforged.fml.loading;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;

/**
 * Stand-in for NeoForge's paths: the config directory is the game directory's config folder.
 */
public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return Minecraft.getInstance().gameDirectory.resolve("config");
    }
}
