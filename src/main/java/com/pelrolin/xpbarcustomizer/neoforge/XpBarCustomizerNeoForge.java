/*
 * Client-only mod entry point: when the mod loader constructs this class, it initializes the XP
 * bar configuration manager with the game's config directory.
 */
package com.pelrolin.xpbarcustomizer.neoforge;

import com.pelrolin.xpbarcustomizer.config.XpBarConfigManager;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;

@Mod(value = XpBarCustomizerNeoForge.MOD_ID, dist = Dist.CLIENT)
public final class XpBarCustomizerNeoForge {
    public static final String MOD_ID = "xpbarcustomizer";

    public XpBarCustomizerNeoForge() {
        XpBarConfigManager.initialize(FMLPaths.CONFIGDIR.get());
    }
}
