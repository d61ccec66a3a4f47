/* Stand-in for Minecraft's KeyMapping, written to run Enchant Menu here; not the real class. */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.LinkedHashMap;
import java.util.Map;

public class KeyMapping {
    /** Host: the mappings that receive key presses, by name (the options' own and those registered through Fabric). */
    public static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    public record Category(String id) {
        public static final Category MISC = new Category("misc"), MOVEMENT = new Category("movement");
    }

    private final String name;
    private final int key;
    private boolean down;
    private int clicks;

    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    /** True once for every press that has not been consumed yet. */
    public boolean consumeClick() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    public boolean isDown() {
        return down;
    }

    /** Host: the keyboard reports the key with this code going down or up; a press counts one click. */
    public static void set(int key, boolean down) {
        for (KeyMapping mapping : ALL.values()) {
            if (mapping.key != key) continue;
            if (down && !mapping.down) mapping.clicks++;
            mapping.down = down;
        }
    }

    /** Host: a new client starts with every key up and no clicks pending. */
    public static void releaseAll() {
        for (KeyMapping mapping : ALL.values()) {
            mapping.down = false;
            mapping.clicks = 0;
        }
    }
}
