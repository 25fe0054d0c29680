/*
 * Client event handlers add a settings key and replace one vanilla GUI layer with the custom
 * experience bar. At key registration, the category and the mapping are registered and then handed
 * to XpBarKeyBinding together with a callback for rebinding the key. On each client tick, presses
 * of that key are drained and may open the customizer screen. During GUI rendering, the vanilla
 * info bar background layer is intercepted and the custom bar is drawn in its place.
 */
package com.pelrolin.xpbarcustomizer.neoforge;

import com.pelrolin.xpbarcustomizer.client.XpBarKeyBinding;
import com.pelrolin.xpbarcustomizer.client.XpBarRenderer;
import com.pelrolin.xpbarcustomizer.client.screen.XpBarCustomizerScreen;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyModifier;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = XpBarCustomizerNeoForge.MOD_ID, value = Dist.CLIENT)
public final class XpBarCustomizerNeoForgeClient {
    /**
     * The registration handler registers this category, and the mapping below refers to it.
     */
    private static final KeyMapping.Category CATEGORY = new KeyMapping.Category(Identifier.fromNamespaceAndPath(
        XpBarCustomizerNeoForge.MOD_ID,
        "settings"
    ));
    /**
     * The key defaults to K and is active only in the in-game conflict context; its presses are
     * read in onClientTick.
     */
    private static final KeyMapping OPEN_SETTINGS = new KeyMapping(
        "key.xpbarcustomizer.open",
        KeyConflictContext.IN_GAME,
        InputConstants.Type.KEYSYM,
        GLFW.GLFW_KEY_K,
        CATEGORY
    );

    private XpBarCustomizerNeoForgeClient() {
    }

    @SubscribeEvent
    static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.registerCategory(CATEGORY);
        event.register(OPEN_SETTINGS);
        // The callback lets XpBarKeyBinding rebind the key to a new code with no modifier; for
        // example, choosing another key replaces K and clears any Shift or Ctrl modifier.
        XpBarKeyBinding.attach(OPEN_SETTINGS, key -> OPEN_SETTINGS.setKeyModifierAndCode(KeyModifier.NONE, key));
    }

    @SubscribeEvent
    static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        // The loop drains every click queued since the last tick, so no press carries over to a
        // later tick.
        while (OPEN_SETTINGS.consumeClick()) {
            // The screen opens only while in a world with no screen or overlay showing; a press
            // that fails this check is still consumed and dropped.
            if (minecraft.player != null && minecraft.level != null
                && minecraft.gui.screen() == null && minecraft.gui.overlay() == null) {
                minecraft.gui.setScreen(new XpBarCustomizerScreen());
            }
        }
    }

    @SubscribeEvent
    static void onRenderGuiLayer(RenderGuiLayerEvent.Pre event) {
        // The experience bar is drawn in place of the vanilla info bar background, which is skipped.
        if (event.getName().equals(VanillaGuiLayers.CONTEXTUAL_INFO_BAR_BACKGROUND)) {
            XpBarRenderer.renderHud(event.getGuiGraphics());
            // Cancelling the event stops the vanilla background layer from also being drawn.
            event.setCanceled(true);
        }
    }
}
