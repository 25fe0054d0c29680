/*
 * Unit checks of ColorMath: hex formatting and parsing, HSV conversion both ways with round trips,
 * hue wrapping and the smoother step curve.
 */
package com.pelrolin.xpbarcustomizer.color;

import static org.junit.jupiter.api.Assertions.*;

import java.util.OptionalInt;

import org.junit.jupiter.api.Test;

class ColorMathTest {
    @Test
    void hexBothWaysAndRejectedText() {
        assertEquals("#0A0B0C", ColorMath.toHex(0x800A0B0C));
        assertEquals(OptionalInt.of(0xFF2878), ColorMath.parseHex(" #ff2878 "));
        assertEquals(OptionalInt.of(0xFF2878), ColorMath.parseHex("FF2878"));
        // These are rejected: null, empty text, five or seven digits, a non-hex digit, a sign in
        // place of #, and a doubled #.
        for (String text : new String[] {null, "", "#FF287", "#FF28789", "#GG2878", "+FFFFF", "##FF2878"}) {
            assertTrue(ColorMath.parseHex(text).isEmpty(), text);
        }
    }

    @Test
    void hsvAndRgbBothWays() {
        assertEquals(0xFFFF0000, ColorMath.hsvToArgb(0.0D, 1.0D, 1.0D));
        assertEquals(0xFF0000FF, ColorMath.hsvToArgb(2.0D / 3.0D, 1.0D, 1.0D));
        // -2/3 wraps to 1/3, which is green.
        assertEquals(0xFF00FF00, ColorMath.hsvToArgb(-2.0D / 3.0D, 1.0D, 1.0D), "the hue wraps");
        // With saturation 0 the hue has no effect, and 128/255 scales back to 128 (0x80) in each
        // channel.
        assertEquals(0xFF808080, ColorMath.hsvToArgb(0.3D, 0.0D, 128 / 255.0D));

        ColorMath.Hsv magenta = ColorMath.rgbToHsv(0xFF00FF);
        assertEquals(5.0F / 6.0F, magenta.hue(), 1.0E-6F);
        assertEquals(1.0F, magenta.saturation());
        assertEquals(1.0F, magenta.value());
        assertEquals(new ColorMath.Hsv(0.0F, 0.0F, 0.0F), ColorMath.rgbToHsv(0x000000));
        // The float HSV values still round back to the same bytes.
        for (int color : new int[] {0xFF2878, 0x123456, 0xFEDCBA, 0x00FF80}) {
            ColorMath.Hsv hsv = ColorMath.rgbToHsv(color);
            assertEquals(0xFF000000 | color, ColorMath.hsvToArgb(hsv.hue(), hsv.saturation(), hsv.value()));
        }
    }

    @Test
    void wrapAndSmootherStep() {
        assertEquals(0.75D, ColorMath.wrap(-0.25D));
        assertEquals(0.5D, ColorMath.wrap(2.5D));
        // 1 - 1e-18 rounds to exactly 1.0 in double, so the guard in wrap gives 0.
        assertEquals(0.0D, ColorMath.wrap(-1.0E-18D), "never 1");
        assertEquals(0.0D, ColorMath.smootherStep(-2.0D));
        // 0.5^3 * (0.5 * (3 - 15) + 10) = 0.125 * 4 = 0.5.
        assertEquals(0.5D, ColorMath.smootherStep(0.5D));
        assertEquals(1.0D, ColorMath.smootherStep(7.0D));
    }
}
