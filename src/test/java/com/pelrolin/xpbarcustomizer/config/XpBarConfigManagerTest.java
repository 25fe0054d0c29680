/*
 * Checks that XpBarConfigManager reads its file at initialize and falls back to defaults on
 * unreadable values. It also checks that save updates current even when the write fails.
 */
package com.pelrolin.xpbarcustomizer.config;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XpBarConfigManagerTest {
    @TempDir
    Path directory;

    @Test
    void saveIsReadBackAtStart() {
        XpBarConfigManager.initialize(directory);
        assertEquals(XpBarSettings.defaults(), XpBarConfigManager.current(), "no file gives the defaults");
        XpBarSettings settings = new XpBarSettings(XpBarMode.WAVE, 0x123456, 0.5D, 2.5D);
        // save reports success as a boolean; the second initialize rereads the file.
        assertTrue(XpBarConfigManager.save(settings));

        XpBarConfigManager.initialize(directory);
        assertEquals(settings, XpBarConfigManager.current());
    }

    @Test
    void handWrittenFileIsReadTolerantly() throws Exception {
        Files.writeString(directory.resolve(XpBarConfigManager.FILE_NAME),
                "mode= rainbow \ncustomColor=#12345\nrainbowSpeed=NaN\nwaveSpeed=5.0\n");
        XpBarConfigManager.initialize(directory);
        // The mode is trimmed and matched without regard to case, and the five-digit colour gives
        // the default. NaN becomes 1.0, and 5.0 becomes 3.0.
        assertEquals(new XpBarSettings(XpBarMode.RAINBOW, XpBarSettings.DEFAULT_CUSTOM_COLOR, 1.0D, 3.0D),
                XpBarConfigManager.current());

        Files.writeString(directory.resolve(XpBarConfigManager.FILE_NAME), "mode=sparkle\nwaveSpeed=fast\n");
        XpBarConfigManager.initialize(directory);
        assertEquals(XpBarSettings.defaults(), XpBarConfigManager.current(), "unreadable values give the defaults");
    }

    @Test
    void failedSaveReturnsFalseButKeepsTheNewSettings() throws Exception {
        // A plain file named config sits where a directory is needed, so writing inside it fails.
        Path notADirectory = Files.createFile(directory.resolve("config"));
        XpBarConfigManager.initialize(notADirectory);
        XpBarSettings settings = XpBarSettings.defaults().withMode(XpBarMode.CUSTOM_COLOR);
        assertFalse(XpBarConfigManager.save(settings));
        // current holds the new settings anyway.
        assertEquals(settings, XpBarConfigManager.current());
    }
}
