package de.melvario.enchantmenu.backpack;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.core.component.DataComponents;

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
    public static int get(ItemStack stack) {
        CustomModelData data = stack.get(DataComponents.CUSTOM_MODEL_DATA);
        if (data == null || data.strings().isEmpty()) return 0;
        String name = data.strings().get(0);
        // Unknown or foreign names fall back to index 0.
        for (int i = 0; i < NAMES.length; i++) if (NAMES[i].equals(name)) return i;
        return 0;
    }

    /** Stamp a design index (wrapped into range) onto the stack. */
    public static void set(ItemStack stack, int index) {
        // floorMod wraps both ways: -1 becomes 9 and 10 becomes 0, so cycling past either end
        // stays in range.
        int i = Math.floorMod(index, NAMES.length);
        // Replaces the whole component; only the string list is filled, the other lists are left
        // empty.
        stack.set(DataComponents.CUSTOM_MODEL_DATA,
            new CustomModelData(
                List.of(), List.of(), List.of(NAMES[i]), List.of()));
    }
}
