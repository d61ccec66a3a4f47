/* Stand-in for Minecraft's RecipeHolder, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item.crafting;

import net.minecraft.resources.Identifier;

/** A loaded recipe with the id of its data file. */
public record RecipeHolder<T extends Recipe<?>>(Identifier id, T value) {
}
