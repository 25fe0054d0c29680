/*
 * Per-pixel colour function for the XP bar; all four shown implementations leave mode, x and width
 * unused.
 */
package com.pelrolin.xpbarcustomizer.color;

import com.pelrolin.xpbarcustomizer.config.XpBarMode;
import com.pelrolin.xpbarcustomizer.config.XpBarSettings;

@FunctionalInterface
public interface XpBarColorProvider {
    int colorAt(
            XpBarMode mode,
            int x,
            float relativePosition,
            int width,
            double timeSeconds,
            double speed,
            XpBarSettings settings
    );
}
