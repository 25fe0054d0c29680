/*
 * Draws the experience bar: first the vanilla background sprite, then a progress strip whose look
 * depends on the mode. VANILLA uses the game's progress sprite cropped to the progress width, and
 * CUSTOM_COLOR tints a neutral mask in one colour. Any other mode tints that mask one pixel column
 * at a time, with colours from the mode's colour provider. renderHud feeds in the player's live
 * progress at the game's bar position, while the customizer screen calls render directly for its
 * preview.
 */
package com.pelrolin.xpbarcustomizer.client;

import com.pelrolin.xpbarcustomizer.color.XpBarColorProvider;
import com.pelrolin.xpbarcustomizer.color.XpBarColorProviders;
import com.pelrolin.xpbarcustomizer.config.XpBarConfigManager;
import com.pelrolin.xpbarcustomizer.config.XpBarMode;
import com.pelrolin.xpbarcustomizer.config.XpBarSettings;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

public final class XpBarRenderer {
	/**
	 * Progress is clamped to this width, so it also sets the largest number of columns drawn.
	 */
	public static final int WIDTH = 182;
	public static final int HEIGHT = 5;

	private static final Identifier BACKGROUND = Identifier.withDefaultNamespace("hud/experience_bar_background");
	private static final Identifier VANILLA_PROGRESS = Identifier.withDefaultNamespace("hud/experience_bar_progress");
	private static final Identifier NEUTRAL_PROGRESS = Identifier.fromNamespaceAndPath(
			"xpbarcustomizer", "hud/xp_bar_progress_mask");

	private XpBarRenderer() {}

	/**
	 * Draws the in-game bar where the game draws it, in the saved settings. A full bar gives 183,
	 * which render clamps to 182.
	 */
	public static void renderHud(GuiGraphicsExtractor graphics) {
		XpBarSettings settings = XpBarConfigManager.current();
		// Subtracting 91, half of 182, centres the bar. Progress 0.5 gives (int) 91.5 = 91
		// columns, and time is passed in seconds from nanoTime.
		render(graphics, graphics.guiWidth() / 2 - 91, graphics.guiHeight() - 29,
				(int) (Minecraft.getInstance().player.experienceProgress * 183.0F), settings.mode(), settings,
				System.nanoTime() * 1.0E-9D);
	}

	public static void render(GuiGraphicsExtractor graphics, int left, int top, int requestedProgress, XpBarMode mode,
			XpBarSettings settings, double timeSeconds) {
		graphics.blitSprite(RenderPipelines.GUI_TEXTURED, BACKGROUND, left, top, WIDTH, HEIGHT);
		// Negative requests clamp to 0, and a zero result leaves only the background drawn.
		int progress = Math.clamp(requestedProgress, 0, WIDTH);
		if (progress == 0) {
			return;
		}

		if (mode == XpBarMode.VANILLA) {
			graphics.blitSprite(RenderPipelines.GUI_TEXTURED, VANILLA_PROGRESS, WIDTH, HEIGHT, 0, 0, left, top,
					progress, HEIGHT);
			return;
		}

		XpBarColorProvider provider = XpBarColorProviders.forMode(mode);
		// Speed is read per mode from the settings and only reaches the colour provider.
		double speed = settings.speedFor(mode);
		if (mode == XpBarMode.CUSTOM_COLOR) {
			// The custom colour does not vary along the bar, so a single sample at column 0 tints
			// the whole strip in one blit.
			int color = provider.colorAt(mode, 0, 0.0F, WIDTH, timeSeconds, speed, settings);
			graphics.blitSprite(RenderPipelines.GUI_TEXTURED, NEUTRAL_PROGRESS, WIDTH, HEIGHT, 0, 0, left, top,
					progress, HEIGHT, color);
			return;
		}

		// Animated modes tint the neutral mask one pixel column at a time.
		double relativeScale = progress > 1 ? 1.0D / (progress - 1) : 0.0D;
		for (int x = 0; x < progress; x++) {
			float relative = (float) (x * relativeScale);
			// Passes progress rather than WIDTH as the span, so the colour pattern stretches over
			// the filled part only.
			int color = provider.colorAt(mode, x, relative, progress, timeSeconds, speed, settings);
			// The source x offset picks the matching column of the mask, so its shading lines up
			// with where it is drawn.
			graphics.blitSprite(RenderPipelines.GUI_TEXTURED, NEUTRAL_PROGRESS, WIDTH, HEIGHT, x, 0, left + x, top, 1,
					HEIGHT, color);
		}
	}
}
