package de.melvario.enchantmenu.backpack;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3218;

/** Thin wrappers around the level's fuel values. */
public final class FuelHelper {
    private FuelHelper() {
    }

    public static boolean isFuel(class_1937 level, class_1799 stack) {
        // Empty stacks never count as fuel, whatever the level's fuel values say.
        return !stack.method_7960() && level.method_61269().method_61752(stack);
    }

    public static int burnTime(class_3218 level, class_1799 stack) {
        // No empty check here, unlike isFuel.
        return level.method_61269().method_61755(stack);
    }
}
