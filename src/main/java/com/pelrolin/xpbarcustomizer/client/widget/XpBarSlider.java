/*
 * Slider that keeps its position as a 0-1 fraction in the base class while callers read and write
 * values in their own minimum-to-maximum range. normalize converts into the fraction with clamping
 * and actualValue converts back, the label is rebuilt from the real value through messageFactory,
 * and moves are reported to listener.
 */
package com.pelrolin.xpbarcustomizer.client.widget;

import java.util.function.DoubleConsumer;
import java.util.function.DoubleFunction;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

public final class XpBarSlider extends AbstractSliderButton {
    private final double minimum;
    private final double maximum;
    private final DoubleFunction<Component> messageFactory;
    private final DoubleConsumer listener;
    /**
     * Set only around the setValue call in setActualValue, so applyValue skips the listener for
     * programmatic moves.
     */
    private boolean suppressListener;

    public XpBarSlider(
            int x,
            int y,
            int width,
            double minimum,
            double maximum,
            double initialValue,
            DoubleFunction<Component> messageFactory,
            DoubleConsumer listener
    ) {
        super(x, y, width, 20, Component.empty(), normalize(initialValue, minimum, maximum));
        this.minimum = minimum;
        this.maximum = maximum;
        this.messageFactory = messageFactory;
        this.listener = listener;
        updateMessage();
    }

    public double actualValue() {
        // Linear mapping: with a range of 0.25 to 3.0, a fraction of 0.5 gives 1.625.
        return minimum + value * (maximum - minimum);
    }

    public void setActualValue(double actualValue) {
        suppressListener = true;
        setValue(normalize(actualValue, minimum, maximum));
        suppressListener = false;
    }

    @Override
    protected void updateMessage() {
        if (messageFactory != null) {
            setMessage(messageFactory.apply(actualValue()));
        }
    }

    @Override
    protected void applyValue() {
        if (!suppressListener && listener != null) {
            listener.accept(actualValue());
        }
    }

    private static double normalize(double value, double minimum, double maximum) {
        // Values outside the range pin to an end; 1.0 in the range 0.25 to 3.0 gives 0.75/2.75 ≈
        // 0.273.
        return Math.clamp((value - minimum) / (maximum - minimum), 0.0D, 1.0D);
    }
}
