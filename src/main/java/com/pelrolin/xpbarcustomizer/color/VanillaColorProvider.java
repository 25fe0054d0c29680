/*
 * Gives vanilla mode a provider in the lookup table; it ignores every input and returns opaque
 * white for each pixel.
 */
package com.pelrolin.xpbarcustomizer.color;

import com.pelrolin.xpbarcustomizer.config.XpBarMode;
import com.pelrolin.xpbarcustomizer.config.XpBarSettings;

final class VanillaColorProvider implements XpBarColorProvider {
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
        return 0xFFFFFFFF;
    }
}
