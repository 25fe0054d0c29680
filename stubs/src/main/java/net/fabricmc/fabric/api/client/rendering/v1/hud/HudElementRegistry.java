package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

/**
 * Stand-in for Fabric API's HUD element registry, holding the vanilla info bar until it is replaced.
 */
public final class HudElementRegistry {
    /**
     * Only the info bar is registered here; Fabric's registry holds every vanilla HUD element.
     */
    private static final Map<Identifier, HudElement> ELEMENTS = new HashMap<>(Map.of(VanillaHudElements.INFO_BAR,
            (graphics, deltaTracker) -> Minecraft.getInstance().gui.extractVanillaInfoBar(graphics)));

    private HudElementRegistry() {
    }

    public static void replaceElement(Identifier id, Function<HudElement, HudElement> replacer) {
        ELEMENTS.put(id, replacer.apply(ELEMENTS.get(id)));
    }

    public static HudElement element(Identifier id) {
        return ELEMENTS.get(id);
    }
}
