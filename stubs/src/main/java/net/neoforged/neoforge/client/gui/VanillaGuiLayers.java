package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.Identifier;

/**
 * Stand-in for NeoForge's ids of the vanilla HUD layers; only the info bar is drawn here.
 */
public final class VanillaGuiLayers {
    public static final Identifier CONTEXTUAL_INFO_BAR_BACKGROUND = Identifier.withDefaultNamespace("contextual_info_bar_background");

    private VanillaGuiLayers() {
    }
}
