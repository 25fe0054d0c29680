/*
 * Holds the one key mapping that opens the panel and a setter for changing its bound key, both
 * handed in through attach. Every other method throws IllegalStateException until attach has run.
 * setKey applies a key through the setter, refreshes the game's key lookup and saves the options.
 * restoreDefault goes through that same path with the mapping's own default key.
 */
package com.pelrolin.xpbarcustomizer.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class XpBarKeyBinding {
    public static final int DEFAULT_KEY_CODE = InputConstants.KEY_K;

    private static KeyMapping openPanel;
    private static Consumer<InputConstants.Key> keySetter;

    private XpBarKeyBinding() {
    }

    public static void attach(KeyMapping keyMapping, Consumer<InputConstants.Key> setter) {
        // Both references are checked for null here, so the require methods only fail when attach
        // was never called.
        openPanel = Objects.requireNonNull(keyMapping, "keyMapping");
        keySetter = Objects.requireNonNull(setter, "setter");
    }

    public static Component currentKeyMessage() {
        return requireMapping().getTranslatedKeyMessage();
    }

    public static boolean isDefault() {
        return requireMapping().isDefault();
    }

    public static void setKey(InputConstants.Key key) {
        Objects.requireNonNull(key, "key");
        requireSetter().accept(key);
        // Rebuilds the game's key-to-mapping lookup, so presses of the new key reach this mapping
        // right away.
        KeyMapping.resetMapping();
        // Writes the changed binding to the game's options file so it survives a restart.
        Minecraft.getInstance().options.save();
    }

    public static void restoreDefault() {
        setKey(requireMapping().getDefaultKey());
    }

    private static KeyMapping requireMapping() {
        if (openPanel == null) {
            throw new IllegalStateException("XP Bar Customizer key binding has not been attached");
        }
        return openPanel;
    }

    private static Consumer<InputConstants.Key> requireSetter() {
        if (keySetter == null) {
            throw new IllegalStateException("XP Bar Customizer key binding setter has not been attached");
        }
        return keySetter;
    }
}
