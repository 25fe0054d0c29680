/*
 * Holds the active settings in memory and saves them to a properties file in the directory passed
 * to initialize. initialize must run first to set the path and load the file; until then current
 * returns defaults and save only updates memory. Reads of current go through a volatile field
 * without locking, while initialize and save are synchronized. Loading falls back to the default
 * for each missing or malformed value, and saving writes a temporary file and then moves it over
 * the real one.
 */
package com.pelrolin.xpbarcustomizer.config;

import com.pelrolin.xpbarcustomizer.color.ColorMath;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Locale;
import java.util.Properties;

public final class XpBarConfigManager {
    public static final String FILE_NAME = "xpbarcustomizer.properties";

    /**
     * The whole value is replaced on each change; XpBarSettings is an immutable record, so readers
     * on any thread see a complete snapshot.
     */
    private static volatile XpBarSettings current = XpBarSettings.defaults();
    private static Path configPath;

    private XpBarConfigManager() {
    }

    public static synchronized void initialize(Path configDirectory) {
        configPath = configDirectory.resolve(FILE_NAME);
        current = load(configPath);
    }

    public static XpBarSettings current() {
        return current;
    }

    public static Path configPath() {
        return configPath;
    }

    public static synchronized boolean save(XpBarSettings settings) {
        // Memory is updated first, so the new settings take effect even when there is no path or
        // the write fails.
        current = settings;
        if (configPath == null) {
            return false;
        }

        Properties properties = new Properties();
        // The mode is stored by enum name and the colour through ColorMath.toHex; load reads them
        // back with valueOf and ColorMath.parseHex.
        properties.setProperty("mode", settings.mode().name());
        properties.setProperty("customColor", ColorMath.toHex(settings.customColor()));
        properties.setProperty("rainbowSpeed", Double.toString(settings.rainbowSpeed()));
        properties.setProperty("waveSpeed", Double.toString(settings.waveSpeed()));

        // Writing to a sibling .tmp file and then moving it keeps a partly written file from
        // replacing the existing settings.
        Path temporary = configPath.resolveSibling(configPath.getFileName() + ".tmp");
        try {
            Files.createDirectories(configPath.getParent());
            try (BufferedWriter writer = Files.newBufferedWriter(temporary, StandardCharsets.UTF_8)) {
                properties.store(writer, "XP Bar Customizer client settings");
            }
            try {
                Files.move(
                        temporary,
                        configPath,
                        StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.ATOMIC_MOVE
                );
            } catch (AtomicMoveNotSupportedException ignored) {
                // Falls back to a plain replace on file systems that cannot move atomically.
                Files.move(temporary, configPath, StandardCopyOption.REPLACE_EXISTING);
            }
            return true;
        } catch (IOException exception) {
            System.err.println("[XP Bar Customizer] Could not save settings: " + exception.getMessage());
            try {
                // Removes a leftover temporary file after a failed write.
                Files.deleteIfExists(temporary);
            } catch (IOException ignored) {
                // Best effort cleanup only; the real failure was reported above.
            }
            return false;
        }
    }

    static XpBarSettings load(Path path) {
        XpBarSettings defaults = XpBarSettings.defaults();
        // A missing file, or a directory in its place, yields defaults without an error.
        if (!Files.isRegularFile(path)) {
            return defaults;
        }

        Properties properties = new Properties();
        try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            properties.load(reader);
            // Each key is parsed on its own, so one bad value resets only that setting; the record
            // constructor then clamps the speeds, so rainbowSpeed=10 loads as 3.0 and NaN loads as
            // 1.0.
            return new XpBarSettings(
                    parseMode(properties.getProperty("mode"), defaults.mode()),
                    parseColor(properties.getProperty("customColor"), defaults.customColor()),
                    parseDouble(properties.getProperty("rainbowSpeed"), defaults.rainbowSpeed()),
                    parseDouble(properties.getProperty("waveSpeed"), defaults.waveSpeed())
            );
        } catch (IOException | IllegalArgumentException exception) {
            // IllegalArgumentException covers Properties.load rejecting a malformed Unicode
            // escape; in that case the whole file falls back to defaults.
            System.err.println("[XP Bar Customizer] Could not load settings; using defaults: " + exception.getMessage());
            return defaults;
        }
    }

    private static XpBarMode parseMode(String value, XpBarMode fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            // Case and surrounding spaces are ignored, so " rainbow " becomes RAINBOW; unknown
            // names fall back.
            return XpBarMode.valueOf(value.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ignored) {
            return fallback;
        }
    }

    private static int parseColor(String value, int fallback) {
        return ColorMath.parseHex(value).orElse(fallback);
    }

    private static double parseDouble(String value, double fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            // Range limits are applied later by XpBarSettings, not here.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }
}
