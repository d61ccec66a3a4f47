/*
 * Answers, through the level's fuel values, whether a stack is fuel and how long it burns; isFuel
 * always reports an empty stack as not fuel.
 */
package de.melvario.enchantmenu.backpack;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.server.level.ServerLevel;

/** Thin wrappers around the level's fuel values. */
public final class FuelHelper {
    private FuelHelper() {
    }

    public static boolean isFuel(Level level, ItemStack stack) {
        return !stack.isEmpty() && level.fuelValues().isFuel(stack);
    }

    public static int burnTime(ServerLevel level, ItemStack stack) {
        return level.fuelValues().burnDuration(stack);
    }
}
