/* Stand-in for Minecraft's RecipeType, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item.crafting;

/** What a recipe is made on: the crafting grid or the furnace. */
public final class RecipeType<T extends Recipe<?>> {
    public static final RecipeType<CraftingRecipe> CRAFTING = new RecipeType<>("crafting");
    public static final RecipeType<SmeltingRecipe> SMELTING = new RecipeType<>("smelting");
    private final String name;

    private RecipeType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
