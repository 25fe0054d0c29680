/*
 * Tests the customizer screen as a player would use it, through Host. Before each test the Fabric
 * host starts on an empty temporary game directory, so there is no settings file. It then joins a
 * world and presses K, which leaves the customizer open. The tests click widgets found by the
 * start of their message, then check widget state, screenshot pixels and the saved settings. The
 * selected mode's button is the inactive one, and a mode's controls exist only while that mode is
 * selected.
 */
package com.pelrolin.xpbarcustomizer;

import static com.pelrolin.xpbarcustomizer.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import com.pelrolin.xpbarcustomizer.config.XpBarConfigManager;
import com.pelrolin.xpbarcustomizer.config.XpBarMode;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.components.EditBox;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CustomizerScreenTest {
    @TempDir
    Path gameDirectory;

    @BeforeEach
    void openCustomizer() throws Exception {
        start("fabric", gameDirectory);
        // The tick after the press is what lets the queued K press open the screen.
        run("join", "press k", "tick");
    }

    @Test
    void eachModeShowsOnlyItsControls() throws Exception {
        click("Wave");
        assertFalse(widget("Wave").active);
        assertTrue(widget("Vanilla").active);
        assertNotNull(widget("Speed:"));
        assertNull(widget("Red:"));

        click("Custom colour");
        assertFalse(widget("Custom colour").active);
        assertNotNull(widget("Red:"));
        assertNull(widget("Speed:"));

        click("Vanilla");
        assertNull(widget("Red:"));
        assertNull(widget("Speed:"));
    }

    @Test
    void colourEditsUpdateEachOther() throws Exception {
        click("Custom colour");
        click("Hex colour");
        // Seven backspaces empty the field, which holds # and six digits; the five characters
        // typed next leave the value one digit short.
        run("press backspace", "press backspace", "press backspace", "press backspace", "press backspace",
                "press backspace", "press backspace", "type #00ff0");
        assertEquals("#00ff0", hex());
        assertEquals("Green: 40", widget("Green:").getMessage().getString(), "incomplete text keeps the colour");

        // The sixth digit completes #00ff00, which parses, so the sliders and the preview follow
        // it.
        run("type 0");
        assertEquals("Red: 0", widget("Red:").getMessage().getString());
        assertEquals("Green: 255", widget("Green:").getMessage().getString());
        assertEquals(0xFF00FF00, previewColour(), "the preview bar takes the colour");

        // A click at the slider's centre sets red to 128 (0x80) and leaves green and blue as they
        // were.
        click("Red:");
        assertEquals("#80FF00", hex());

        // The hue strip runs from x 22 to 303 at y 248; two thirds along is blue.
        run("click 209 252", "release 209 252");
        assertEquals("Blue: 255", widget("Blue:").getMessage().getString());
        // x 209 is just short of two thirds along (22 + 281 * 2 / 3 is about 209.3). A hue
        // slightly below 2/3 at full saturation and value lands hsvToArgb in sector 3, so green
        // rounds to 2 rather than 0.
        assertEquals("#0002FF", hex());

        // The picker spans x 22..303 and y 95..239: a drag to its bottom edge gives black.
        run("click 303 95", "drag 150 300", "release 150 300");
        // The drag ends below the picker and still counts as its bottom edge, so the value is 0.
        assertEquals("#000000", hex());
    }

    @Test
    void eachAnimatedModeKeepsItsOwnSpeed() throws Exception {
        click("Rainbow");
        click("Speed:");
        assertEquals("Speed: 1.63x", widget("Speed:").getMessage().getString());
        click("Wave");
        assertEquals("Speed: 1.00x", widget("Speed:").getMessage().getString());
        // A click at the slider's far right gives its top value, 3.00x.
        run("click 605 117");
        assertEquals("Speed: 3.00x", widget("Speed:").getMessage().getString());

        click("Rainbow");
        assertEquals("Speed: 1.63x", widget("Speed:").getMessage().getString());
        // Restore speed resets only the selected mode, so Wave keeps 3.00x through the save.
        click("Restore speed");
        assertEquals("Speed: 1.00x", widget("Speed:").getMessage().getString());
        click("Save");
        assertEquals(1.0D, XpBarConfigManager.current().rainbowSpeed());
        assertEquals(3.0D, XpBarConfigManager.current().waveSpeed());
    }

    @Test
    void saveCancelAndRestoreDefaults() throws Exception {
        click("Wave");
        click("Save");
        // Save closes the screen and writes the mode to the settings file.
        assertNull(screen());
        assertTrue(Files.readString(gameDirectory.resolve("config/xpbarcustomizer.properties")).contains("mode=WAVE"));

        run("press k", "tick");
        click("Rainbow");
        click("Cancel");
        run("press k", "tick");
        click("Rainbow");
        // Cancel and Escape both drop the Rainbow draft, so the saved mode stays WAVE.
        run("press escape");
        assertNull(screen());
        assertEquals(XpBarMode.WAVE, XpBarConfigManager.current().mode());

        run("press k", "tick");
        // Restore defaults changes only the draft, selecting Vanilla, and saves nothing.
        click("Restore defaults");
        assertFalse(widget("Vanilla").active);
        assertEquals(XpBarMode.WAVE, XpBarConfigManager.current().mode(), "only the draft is reset");
    }

    @Test
    void failedSaveKeepsTheScreenAndShowsTheError() throws Exception {
        // A file where the config folder should be makes the save fail.
        Files.writeString(gameDirectory.resolve("config"), "");
        click("Rainbow");
        click("Save");
        assertNotNull(screen());
        assertFalse(widget("Rainbow").active, "the draft is kept");

        // The error is drawn in red above the footer, at y 315.
        BufferedImage frame = shot(gameDirectory);
        // The shot is twice GUI size, so GUI row 315 covers pixel rows 630 onward. The check
        // passes if any pixel in that band is strongly red with little green.
        boolean red = false;
        for (int x = 0; x < frame.getWidth(); x++) {
            for (int y = 630; y < 648; y++) {
                int pixel = frame.getRGB(x, y);
                red |= (pixel >> 16 & 0xFF) > 200 && (pixel >> 8 & 0xFF) < 140;
            }
        }
        assertTrue(red);
    }

    private static String hex() {
        // The field's raw text as typed, lower case included.
        return ((EditBox) widget("Hex colour")).getValue();
    }

    /**
     * The preview bar's first column, at x 229, y 69 on the GUI.
     */
    private int previewColour() throws Exception {
        // Each GUI unit is 2 x 2 pixels in the shot; the +1 samples inside that block.
        return shot(gameDirectory).getRGB(229 * 2 + 1, 69 * 2 + 1);
    }
}
