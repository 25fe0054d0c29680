package com.pelrolin.xpbarcustomizer;

import static com.pelrolin.xpbarcustomizer.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import com.pelrolin.xpbarcustomizer.client.screen.XpBarCustomizerScreen;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FabricTest {
    @TempDir
    Path gameDirectory;

    @Test
    void kOpensTheCustomizerInAWorldWithNoScreenOpen() throws Exception {
        start("fabric", gameDirectory, "mode = rainbow ");
        run("press k", "tick");
        assertNull(screen(), "no world");
        run("join", "tick");
        assertNull(screen(), "the press made with no world was dropped");

        run("press k", "press k", "tick");
        assertInstanceOf(XpBarCustomizerScreen.class, screen());
        assertFalse(widget("Rainbow").active, "the saved mode is read at start");
        run("press escape", "tick");
        assertNull(screen(), "the second press found a screen open and was dropped");
    }

}
