package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.resources.Identifier;

/**
 * Stand-in for Fabric API's ids of the vanilla HUD elements; only the info bar is drawn here.
 */
public final class VanillaHudElements {
    public static final Identifier INFO_BAR = Identifier.withDefaultNamespace("info_bar");

    private VanillaHudElements() {
    }
}
