/* Stand-in for Minecraft's RecipeInput, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item.crafting;

public interface RecipeInput {
}
