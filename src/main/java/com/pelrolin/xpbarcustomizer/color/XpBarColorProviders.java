/*
 * Maps each XpBarMode to a shared, field-less provider by ordinal, so the array order must match
 * the enum's declaration order; a mode with no entry throws ArrayIndexOutOfBoundsException.
 */
package com.pelrolin.xpbarcustomizer.color;

import com.pelrolin.xpbarcustomizer.config.XpBarMode;

public final class XpBarColorProviders {
    private static final XpBarColorProvider[] PROVIDERS = {
            new VanillaColorProvider(),
            new CustomColorProvider(),
            new RainbowColorProvider(),
            new WaveColorProvider()
    };

    private XpBarColorProviders() {
    }

    public static XpBarColorProvider forMode(XpBarMode mode) {
        return PROVIDERS[mode.ordinal()];
    }
}
