/*
 * Immutable settings snapshot whose compact constructor normalizes every input. Each instance,
 * including those made by the with-methods, holds a non-null mode, a 24-bit RGB colour and speeds
 * within MIN_SPEED to MAX_SPEED.
 */
package com.pelrolin.xpbarcustomizer.config;

public record XpBarSettings(
        XpBarMode mode,
        int customColor,
        double rainbowSpeed,
        double waveSpeed
) {
    public static final int DEFAULT_CUSTOM_COLOR = 0xFF2878;
    public static final double DEFAULT_SPEED = 1.0D;
    public static final double MIN_SPEED = 0.25D;
    public static final double MAX_SPEED = 3.0D;

    public XpBarSettings {
        mode = mode == null ? XpBarMode.VANILLA : mode;
        // Drops any alpha byte: 0xAA123456 becomes 0x123456.
        customColor &= 0x00FFFFFF;
        rainbowSpeed = clampSpeed(rainbowSpeed);
        waveSpeed = clampSpeed(waveSpeed);
    }

    public static XpBarSettings defaults() {
        return new XpBarSettings(XpBarMode.VANILLA, DEFAULT_CUSTOM_COLOR, DEFAULT_SPEED, DEFAULT_SPEED);
    }

    public XpBarSettings withMode(XpBarMode value) {
        return new XpBarSettings(value, customColor, rainbowSpeed, waveSpeed);
    }

    public XpBarSettings withCustomColor(int value) {
        return new XpBarSettings(mode, value, rainbowSpeed, waveSpeed);
    }

    public XpBarSettings withRainbowSpeed(double value) {
        return new XpBarSettings(mode, customColor, value, waveSpeed);
    }

    public XpBarSettings withWaveSpeed(double value) {
        return new XpBarSettings(mode, customColor, rainbowSpeed, value);
    }

    /**
     * WAVE uses waveSpeed; every other mode, including VANILLA and CUSTOM_COLOR, gets
     * rainbowSpeed.
     */
    public double speedFor(XpBarMode value) {
        return value == XpBarMode.WAVE ? waveSpeed : rainbowSpeed;
    }

    private static double clampSpeed(double value) {
        // NaN and infinities reset to 1.0 instead of clamping to an end; finite values such as 0.1
        // become 0.25.
        if (!Double.isFinite(value)) {
            return DEFAULT_SPEED;
        }
        return Math.clamp(value, MIN_SPEED, MAX_SPEED);
    }
}
