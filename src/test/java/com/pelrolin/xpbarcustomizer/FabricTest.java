/*
 * Checks the Fabric host from start to finish. Settings written before start are read back,
 * including a hand-written line with odd case and spaces. The HUD bar draws the saved custom
 * colour, and K opens the customizer only in a world with no screen open. Both static helpers are
 * shared with NeoForgeTest.
 */
package com.pelrolin.xpbarcustomizer;

import static com.pelrolin.xpbarcustomizer.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import com.pelrolin.xpbarcustomizer.client.screen.XpBarCustomizerScreen;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FabricTest {
    @TempDir
    Path gameDirectory;

    @Test
    void kOpensTheCustomizerInAWorldWithNoScreenOpen() throws Exception {
        start("fabric", gameDirectory, "mode = rainbow ");
        assertKOpensTheCustomizerInAWorldWithNoScreenOpen("Rainbow");
    }

    @Test
    void hudDrawsTheSavedBar() throws Exception {
        start("fabric", gameDirectory, "mode=CUSTOM_COLOR", "customColor=#00FF00");
        run("join 0.5");
        assertGreenUpToHalf(shot(gameDirectory));
    }

    /**
     * Progress 0.5 fills 91 of the bar's 182 columns, which starts at x 229, y 331 on the 640 x 360
     * GUI, drawn at twice that size.
     */
    static void assertGreenUpToHalf(BufferedImage frame) {
        // 91 matches (int) (0.5 * 183). The sampled row, 333, lies inside the bar's five rows,
        // which start at 331.
        for (int column = 0; column < 182; column++) {
            int pixel = frame.getRGB((229 + column) * 2 + 1, 333 * 2);
            assertEquals(column < 91, pixel == 0xFF00FF00, "column " + column + " is " + Integer.toHexString(pixel));
        }
    }

    /**
     * The started game holds a saved mode whose button is named savedMode.
     */
    static void assertKOpensTheCustomizerInAWorldWithNoScreenOpen(String savedMode) throws Exception {
        run("press k", "tick");
        assertNull(screen(), "no world");
        run("join", "tick");
        assertNull(screen(), "the press made with no world was dropped");

        run("press k", "tick");
        assertInstanceOf(XpBarCustomizerScreen.class, screen());
        assertFalse(widget(savedMode).active, "the saved mode is read at start");
        Screen open = screen();
        // Escape closes the screen and K queues a press. Putting the same screen back before the
        // tick means that press finds a screen open.
        run("press escape", "press k");
        Minecraft.getInstance().gui.setScreen(open);
        run("tick");
        assertSame(open, screen(), "a press that finds a screen open is dropped");
        // No screen reopens after this tick, so the dropped press was not kept.
        run("press escape", "tick");
        assertNull(screen());
    }
}
