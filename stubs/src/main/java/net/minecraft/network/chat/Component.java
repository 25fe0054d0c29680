package net.minecraft.network.chat;

import java.util.Locale;

import net.minecraft.locale.Language;

/**
 * Stand-in for the game's text component: literal text, or a translation key whose text comes from
 * the loaded language files, with %s filled from the arguments.
 */
public final class Component {
    private final String text;
    private final boolean translatable;
    private final Object[] args;

    private Component(String text, boolean translatable, Object[] args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, true, args);
    }

    public static Component literal(String text) {
        return new Component(text, false, new Object[0]);
    }

    public static Component empty() {
        return literal("");
    }

    public String getString() {
        return translatable ? String.format(Locale.ROOT, Language.getOrDefault(text), args) : text;
    }

    @Override
    public String toString() {
        return getString();
    }
}
