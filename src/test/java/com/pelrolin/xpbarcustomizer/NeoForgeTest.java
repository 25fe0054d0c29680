/*
 * Runs the shared Fabric checks on the NeoForge host. It also checks rebinding the open key from
 * the settings screen, which is reached through the gear button and saves the binding to
 * options.txt.
 */
package com.pelrolin.xpbarcustomizer;

import static com.pelrolin.xpbarcustomizer.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import com.pelrolin.xpbarcustomizer.client.screen.XpBarCustomizerScreen;
import com.pelrolin.xpbarcustomizer.client.screen.XpBarSettingsScreen;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NeoForgeTest {
    @TempDir
    Path gameDirectory;

    @Test
    void kOpensTheCustomizerInAWorldWithNoScreenOpen() throws Exception {
        // A lower-case mode name, read the same as WAVE.
        start("neoforge", gameDirectory, "mode=wave");
        FabricTest.assertKOpensTheCustomizerInAWorldWithNoScreenOpen("Wave");
    }

    @Test
    void hudDrawsTheSavedBar() throws Exception {
        start("neoforge", gameDirectory, "mode=CUSTOM_COLOR", "customColor=#00FF00");
        run("join 0.5");
        FabricTest.assertGreenUpToHalf(shot(gameDirectory));
    }

    @Test
    void openKeyIsRebound() throws Exception {
        start("neoforge", gameDirectory);
        run("join", "press k", "tick");
        click("Wave");
        click("⚙");
        assertInstanceOf(XpBarSettingsScreen.class, screen());
        assertFalse(widget("Default").active, "the key is K already");

        click("Change");
        // -1 is GLFW's unknown key code.
        run("press -1");
        assertFalse(widget("Change").active, "an unknown key keeps the capture waiting");
        run("press escape");
        assertTrue(widget("Change").active, "Escape cancels the wait");
        assertInstanceOf(XpBarSettingsScreen.class, screen());

        click("Change");
        run("press j", "tick");
        // The capture button now shows the new key's name.
        assertEquals("J", widget("J").getMessage().getString());
        assertTrue(widget("Default").active);
        // options.txt holds only the open key, written as key_, the mapping name, a colon and the
        // key's name.
        assertEquals("key_key.xpbarcustomizer.open:key.keyboard.j", Files.readString(gameDirectory.resolve("options.txt")).strip());

        click("Back");
        assertFalse(widget("Wave").active, "the customizer keeps its draft");
        run("press escape", "press j", "tick");
        assertInstanceOf(XpBarCustomizerScreen.class, screen(), "J opens the customizer now");

        click("⚙");
        // Default puts K back, saves it and disables itself again.
        click("Default");
        run("tick");
        assertFalse(widget("Default").active);
        assertEquals("key_key.xpbarcustomizer.open:key.keyboard.k", Files.readString(gameDirectory.resolve("options.txt")).strip());
    }
}
