package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyModifier;

/**
 * Stand-in for the game's key mapping (with NeoForge's additions): every mapping is known by its
 * name, a press of a bound key queues a click, and consumeClick takes one.
 */
public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private static final Map<InputConstants.Key, KeyMapping> MAP = new HashMap<>();

    private final String name;
    private final InputConstants.Key defaultKey;
    private InputConstants.Key key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.defaultKey = type.getOrCreate(keyCode);
        this.key = this.defaultKey;
        ALL.add(this);
        MAP.put(this.key, this);
    }

    /**
     * The conflict context is ignored in this stub; NeoForge keeps it to decide where the key is
     * active.
     */
    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode,
            Category category) {
        this(name, type, keyCode, category);
    }

    /**
     * The host calls this for a key pressed with no screen open.
     */
    public static void click(InputConstants.Key key) {
        KeyMapping mapping = MAP.get(key);
        if (mapping != null) {
            mapping.clickCount++;
        }
    }

    public static void resetMapping() {
        MAP.clear();
        for (KeyMapping mapping : ALL) {
            MAP.put(mapping.key, mapping);
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    /**
     * The modifier is dropped in this stub, unlike NeoForge, which stores it beside the key.
     */
    public void setKeyModifierAndCode(KeyModifier modifier, InputConstants.Key key) {
        this.key = key;
    }

    public boolean isDefault() {
        return key.equals(defaultKey);
    }

    public InputConstants.Key getDefaultKey() {
        return defaultKey;
    }

    public Component getTranslatedKeyMessage() {
        return key.getDisplayName();
    }

    String saveString() {
        return "key_" + name + ":" + key.getName();
    }

    public record Category(Identifier id) {
    }
}
