/* Stand-in for Minecraft's RecipeInput, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public interface RecipeInput {
    ItemStack getItem(int index);

    int size();
}
