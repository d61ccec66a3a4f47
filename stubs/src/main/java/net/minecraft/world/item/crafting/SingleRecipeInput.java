/* Stand-in for Minecraft's SingleRecipeInput, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

/** One stack, as a furnace smelts it. */
public record SingleRecipeInput(ItemStack item) implements RecipeInput {
}
