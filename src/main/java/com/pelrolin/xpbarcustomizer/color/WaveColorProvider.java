/*
 * Colours the bar with a travelling wave. A single phase moves along the bar at 0.28 times speed
 * per second and sets the hue with a small sine wobble. A crest term taken from the cosine of the
 * same phase raises saturation and brightness.
 */
package com.pelrolin.xpbarcustomizer.color;

import com.pelrolin.xpbarcustomizer.config.XpBarMode;
import com.pelrolin.xpbarcustomizer.config.XpBarSettings;

final class WaveColorProvider implements XpBarColorProvider {
    private static final double TWO_PI = Math.PI * 2.0D;
    private static final double SPATIAL_CYCLES = 0.52D;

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
        double travellingPhase = relativePosition * SPATIAL_CYCLES - timeSeconds * 0.28D * speed;
        double sinusoid = Math.sin(travellingPhase * TWO_PI);
        // 0.5+0.5*cos maps the phase into the range 0 to 1 before smoothing, peaking where the
        // phase is a whole number.
        double crest = ColorMath.smootherStep(0.5D + 0.5D * Math.cos(travellingPhase * TWO_PI));
        double hue = ColorMath.wrap(travellingPhase + sinusoid * 0.045D);
        double saturation = 0.72D + crest * 0.10D;
        double value = 0.84D + crest * 0.16D;
        return ColorMath.hsvToArgb(hue, saturation, value);
    }
}
