/* Stand-in for Minecraft's Recipe, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
    boolean matches(T input, Level level);

    ItemStack assemble(T input, HolderLookup.Provider registries);

    RecipeSerializer<?> getSerializer();

    RecipeType<? extends Recipe<T>> getType();

    default String group() {
        return "";
    }

    // The next three belong to older Minecraft; the mod's recipe still overrides them, and nothing in the stand-in calls them.
    default boolean canCraftInDimensions(int width, int height) {
        return true;
    }

    default ItemStack getResultItem(HolderLookup.Provider registries) {
        return ItemStack.EMPTY;
    }

    default NonNullList<Ingredient> getIngredients() {
        return NonNullList.of(Ingredient.EMPTY);
    }
}
