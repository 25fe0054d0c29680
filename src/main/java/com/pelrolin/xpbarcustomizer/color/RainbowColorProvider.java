/*
 * Produces a rainbow whose hue changes along the bar and drifts by 0.16 times speed per second,
 * with saturation lowered by up to 0.16 as the hue nears blue.
 */
package com.pelrolin.xpbarcustomizer.color;

import com.pelrolin.xpbarcustomizer.config.XpBarMode;
import com.pelrolin.xpbarcustomizer.config.XpBarSettings;

final class RainbowColorProvider implements XpBarColorProvider {
    private static final double SPATIAL_CYCLES = 0.58D;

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
        double hue = ColorMath.wrap(relativePosition * SPATIAL_CYCLES - timeSeconds * 0.16D * speed);
        // Hue is a fraction of the colour wheel, so the distance wraps around: from hue 0.05 to
        // blue at 2/3 it is min(0.617, 0.383) = 0.383.
        double blueDistance = circularDistance(hue, 2.0D / 3.0D);
        double blueBalance = 1.0D - ColorMath.smootherStep(blueDistance / 0.34D);
        double saturation = 0.84D - blueBalance * 0.16D;
        return ColorMath.hsvToArgb(hue, saturation, 1.0D);
    }

    private static double circularDistance(double first, double second) {
        double distance = Math.abs(first - second);
        return Math.min(distance, 1.0D - distance);
    }
}
