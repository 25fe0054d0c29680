package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

/**
 * Stand-in for the game's GUI: a 640 x 360 GUI, the open screen and overlay, and the vanilla
 * experience bar.
 */
public class Gui {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 360;
    private static final Identifier BAR_BACKGROUND = Identifier.withDefaultNamespace("hud/experience_bar_background");
    private static final Identifier BAR_PROGRESS = Identifier.withDefaultNamespace("hud/experience_bar_progress");

    private final Minecraft minecraft;
    private Screen screen;
    private Overlay overlay;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() {
        return screen;
    }

    public Overlay overlay() {
        return overlay;
    }

    /**
     * Here the screen lives on Gui and is initialised at a fixed 640 x 360. The game keeps it on
     * Minecraft and sizes it to the window.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(minecraft, WIDTH, HEIGHT);
        }
    }

    public void extractVanillaInfoBar(GuiGraphicsExtractor graphics) {
        int left = graphics.guiWidth() / 2 - 91;
        int top = graphics.guiHeight() - 29;
        int progress = Math.min(182, (int) (minecraft.player.experienceProgress * 183.0F));
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, BAR_BACKGROUND, left, top, 182, 5);
        if (progress > 0) {
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, BAR_PROGRESS, 182, 5, 0, 0, left, top, progress, 5);
        }
    }
}
