package de.melvario.enchantmenu.backpack;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_9280;
import net.minecraft.class_9334;

/**
 * Backpack cosmetics. The selected design is stored by name as the first string of the stack's
 * custom model data.
 */
public final class BackpackDesign {

    /** Design names; a design index refers into this array. */
    public static final String[] NAMES = {
        "classic", "red", "blue", "green", "black", "white", "creeper", "ender", "bee", "fox"
    };

    private BackpackDesign() {}

    /** The backpack's design index (0 when never set or unknown). */
    public static int get(class_1799 stack) {
        class_9280 data = stack.method_58694(class_9334.field_49637);
        if (data == null || data.comp_3356().isEmpty()) return 0;
        String name = data.comp_3356().get(0);
        // Unknown or foreign names fall back to index 0.
        for (int i = 0; i < NAMES.length; i++) if (NAMES[i].equals(name)) return i;
        return 0;
    }

    /** Stamp a design index (wrapped into range) onto the stack. */
    public static void set(class_1799 stack, int index) {
        // floorMod wraps both ways: -1 becomes 9 and 10 becomes 0, so cycling past either end
        // stays in range.
        int i = Math.floorMod(index, NAMES.length);
        // Replaces the whole component; only the string list is filled, the other lists are left
        // empty.
        stack.method_57379(class_9334.field_49637,
            new class_9280(
                List.of(), List.of(), List.of(NAMES[i]), List.of()));
    }
}
