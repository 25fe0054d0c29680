/*
 * Hooks the mod into the Fabric client at startup: it loads config, registers the settings key and
 * replaces the vanilla info bar with this mod's renderer. One static key mapping is shared by
 * registration and the per-tick handler.
 */
package com.pelrolin.xpbarcustomizer.fabric;

import com.pelrolin.xpbarcustomizer.client.XpBarKeyBinding;
import com.pelrolin.xpbarcustomizer.client.XpBarRenderer;
import com.pelrolin.xpbarcustomizer.client.screen.XpBarCustomizerScreen;
import com.pelrolin.xpbarcustomizer.config.XpBarConfigManager;
import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

/**
 * Client entry point. It loads config from the loader's config directory, registers the settings
 * key (default K), polls that key at the end of every client tick and draws the HUD's info bar.
 */
public final class XpBarCustomizerFabric implements ClientModInitializer {
    private static final KeyMapping.Category CATEGORY = new KeyMapping.Category(Identifier.fromNamespaceAndPath("xpbarcustomizer", "settings"));
    private static final KeyMapping OPEN_SETTINGS = new KeyMapping(
            "key.xpbarcustomizer.open",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_K,
            CATEGORY
    );

    @Override
    public void onInitializeClient() {
        XpBarConfigManager.initialize(FabricLoader.getInstance().getConfigDir());
        KeyMappingHelper.registerKeyMapping(OPEN_SETTINGS);
        XpBarKeyBinding.attach(OPEN_SETTINGS, OPEN_SETTINGS::setKey);
        ClientTickEvents.END_CLIENT_TICK.register(this::onClientTick);
        // The lambda never calls the vanilla element it is given, so the vanilla info bar is not
        // drawn, and deltaTracker is ignored.
        HudElementRegistry.replaceElement(VanillaHudElements.INFO_BAR,
                vanilla -> (graphics, deltaTracker) -> XpBarRenderer.renderHud(graphics));
    }

    private void onClientTick(Minecraft minecraft) {
        // consumeClick empties every press queued this tick, so presses made while the guard below
        // fails are discarded, not kept for later.
        while (OPEN_SETTINGS.consumeClick()) {
            // If two presses arrive in one tick, the first opens the screen and the second fails
            // the screen() == null check, so only one screen opens.
            if (minecraft.player != null && minecraft.level != null && minecraft.gui.screen() == null
                    && minecraft.gui.overlay() == null) {
                minecraft.gui.setScreen(new XpBarCustomizerScreen());
            }
        }
    }
}
