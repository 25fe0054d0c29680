package com.pelrolin.xpbarcustomizer.color;

import java.util.Locale;
import java.util.OptionalInt;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ColorMath {
    /**
     * Six hex digits with an optional leading #, so "#FF2878" and "ff2878" both match.
     */
    private static final Pattern HEX = Pattern.compile("#?([0-9A-Fa-f]{6})");

    private ColorMath() {
    }

    public static int red(int color) {
        return (color >> 16) & 0xFF;
    }

    public static int green(int color) {
        return (color >> 8) & 0xFF;
    }

    public static int blue(int color) {
        return color & 0xFF;
    }

    /**
     * Alpha is ignored, so 0x80FF2878 gives "#FF2878".
     */
    public static String toHex(int color) {
        return String.format(Locale.ROOT, "#%06X", color & 0x00FFFFFF);
    }

    /**
     * Surrounding whitespace is ignored. Null, incomplete text such as "#FF28" and anything that
     * is not hex give an empty result.
     */
    public static OptionalInt parseHex(String text) {
        if (text == null) {
            return OptionalInt.empty();
        }
        Matcher matcher = HEX.matcher(text.trim());
        return matcher.matches() ? OptionalInt.of(Integer.parseInt(matcher.group(1), 16)) : OptionalInt.empty();
    }

    /**
     * Returns an opaque ARGB colour. The hue wraps, so 1.25 is the same as 0.25; saturation and
     * value are clamped to 0..1.
     */
    public static int hsvToArgb(double hue, double saturation, double value) {
        double scaled = wrap(hue) * 6.0D;
        int sector = (int) scaled;
        double fraction = scaled - sector;
        double s = Math.clamp(saturation, 0.0D, 1.0D);
        double v = Math.clamp(value, 0.0D, 1.0D);
        double p = v * (1.0D - s);
        double q = v * (1.0D - fraction * s);
        double t = v * (1.0D - (1.0D - fraction) * s);
        return switch (sector) {
            case 0 -> pack(v, t, p);
            case 1 -> pack(q, v, p);
            case 2 -> pack(p, v, t);
            case 3 -> pack(p, q, v);
            case 4 -> pack(t, p, v);
            default -> pack(v, p, q);
        };
    }

    /**
     * Alpha is ignored. Greys get hue 0 and saturation 0.
     */
    public static Hsv rgbToHsv(int color) {
        double r = red(color) / 255.0D;
        double g = green(color) / 255.0D;
        double b = blue(color) / 255.0D;
        double max = Math.max(r, Math.max(g, b));
        double delta = max - Math.min(r, Math.min(g, b));
        double hue;
        if (delta == 0.0D) {
            hue = 0.0D;
        } else if (max == r) {
            hue = (g - b) / delta / 6.0D;
        } else if (max == g) {
            hue = ((b - r) / delta + 2.0D) / 6.0D;
        } else {
            hue = ((r - g) / delta + 4.0D) / 6.0D;
        }
        return new Hsv((float) wrap(hue), (float) (max == 0.0D ? 0.0D : delta / max), (float) max);
    }

    /**
     * The fractional part in [0, 1), so -0.25 becomes 0.75.
     */
    public static double wrap(double value) {
        double wrapped = value - Math.floor(value);
        // A tiny negative value rounds up to exactly 1.0 here.
        return wrapped >= 1.0D ? 0.0D : wrapped;
    }

    /**
     * 6t^5 - 15t^4 + 10t^3 with t clamped to [0, 1], so it is flat at both ends.
     */
    public static double smootherStep(double t) {
        double clamped = Math.clamp(t, 0.0D, 1.0D);
        return clamped * clamped * clamped * (clamped * (clamped * 6.0D - 15.0D) + 10.0D);
    }

    private static int pack(double red, double green, double blue) {
        return 0xFF000000 | channel(red) << 16 | channel(green) << 8 | channel(blue);
    }

    private static int channel(double value) {
        return (int) Math.round(value * 255.0D);
    }

    public record Hsv(float hue, float saturation, float value) {
    }
}
