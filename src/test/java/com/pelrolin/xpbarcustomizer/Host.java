/*
 * Static helpers that every test shares. start seeds the settings file and boots a loader, and run
 * feeds commands one at a time. widget and click find controls on the open screen by the start of
 * their message. shot saves a screenshot and reads it back.
 */
package com.pelrolin.xpbarcustomizer;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;

/**
 * Drives the host stand-in with its own commands, as a player at the keyboard would.
 */
final class Host {
    private Host() {
    }

    /**
     * Starts the loader on a game directory whose settings file holds the given lines, if any.
     */
    static void start(String loader, Path gameDirectory, String... settings) throws Exception {
        // With no lines, no file is written, so the game starts on its defaults.
        if (settings.length > 0) {
            Files.createDirectories(gameDirectory.resolve("config"));
            Files.write(gameDirectory.resolve("config/xpbarcustomizer.properties"), List.of(settings));
        }
        Main.start(loader, gameDirectory);
    }

    static void run(String... commands) throws Exception {
        for (String command : commands) {
            Main.run(command);
        }
    }

    static Screen screen() {
        return Minecraft.getInstance().gui.screen();
    }

    static AbstractWidget widget(String messageStart) {
        // The first match wins. No match gives null, which tests use to check that a control is
        // absent. With no screen open, this throws a NullPointerException.
        return screen().children().stream().filter(widget -> widget.getMessage().getString().startsWith(messageStart))
                .findFirst().orElse(null);
    }

    static void click(String messageStart) throws Exception {
        AbstractWidget widget = widget(messageStart);
        // The centre uses integer division: a widget at x 100 with width 51 is clicked at x 125.
        run("click " + (widget.getX() + widget.getWidth() / 2) + " " + (widget.getY() + widget.getHeight() / 2));
    }

    static BufferedImage shot(Path directory) throws Exception {
        Path file = directory.resolve("shot.png");
        run("shot " + file);
        return ImageIO.read(file.toFile());
    }
}
