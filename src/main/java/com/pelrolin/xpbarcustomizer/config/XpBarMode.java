/*
 * Lists the bar colour modes, each with a translation key for its label; XpBarColorProviders
 * indexes by declaration order, and the config file stores the constant names.
 */
package com.pelrolin.xpbarcustomizer.config;

public enum XpBarMode {
    VANILLA("screen.xpbar.mode.vanilla"),
    CUSTOM_COLOR("screen.xpbar.mode.custom"),
    RAINBOW("screen.xpbar.mode.rainbow"),
    WAVE("screen.xpbar.mode.wave");

    private final String translationKey;

    XpBarMode(String translationKey) {
        this.translationKey = translationKey;
    }

    public String translationKey() {
        return translationKey;
    }
}
