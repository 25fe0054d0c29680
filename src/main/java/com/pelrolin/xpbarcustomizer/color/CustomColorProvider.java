/*
 * Colours every bar pixel with the user's custom RGB and forces the alpha byte to fully opaque,
 * because the settings store the colour without alpha.
 */
package com.pelrolin.xpbarcustomizer.color;

import com.pelrolin.xpbarcustomizer.config.XpBarMode;
import com.pelrolin.xpbarcustomizer.config.XpBarSettings;

final class CustomColorProvider implements XpBarColorProvider {
    @Override
    public int colorAt(
            XpBarMode mode,
            int x,
            float relativePosition,
            int width,
            double timeSeconds,
            double speed,
            XpBarSettings settings
    ) {
        return 0xFF000000 | settings.customColor();
    }
}
