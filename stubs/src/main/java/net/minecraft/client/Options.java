package net.minecraft.client;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's options: only the registered key mappings, saved to options.txt.
 */
public class Options {
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final Path file;

    public Options(Path gameDirectory) {
        this.file = gameDirectory.resolve("options.txt");
    }

    /**
     * Only key mappings are written here, whereas the game's Options.save writes every option.
     */
    public void save() {
        StringBuilder text = new StringBuilder();
        for (KeyMapping mapping : keyMappings) {
            text.append(mapping.saveString()).append('\n');
        }
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, text);
        } catch (IOException exception) {
            System.err.println("Failed to save options: " + exception.getMessage());
        }
    }
}
