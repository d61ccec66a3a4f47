/* Stand-in for Minecraft's CraftingInput, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

/** A crafting grid cut down to the rows and columns that hold items. */
public final class CraftingInput implements RecipeInput {
    private final int width, height, ingredientCount;
    private final List<ItemStack> items;

    private CraftingInput(int width, int height, List<ItemStack> items) {
        this.width = width;
        this.height = height;
        this.items = items;
        this.ingredientCount = (int) items.stream().filter(s -> !s.isEmpty()).count();
    }

    /** items are the width x height grid row by row. */
    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        int minX = width, minY = height, maxX = -1, maxY = -1;
        for (int i = 0; i < width * height; i++) {
            if (items.get(i).isEmpty()) continue;
            minX = Math.min(minX, i % width);
            maxX = Math.max(maxX, i % width);
            minY = Math.min(minY, i / width);
            maxY = Math.max(maxY, i / width);
        }
        List<ItemStack> cut = new ArrayList<>();
        for (int y = minY; y <= maxY; y++)
            for (int x = minX; x <= maxX; x++) cut.add(items.get(y * width + x));
        return maxX < 0 ? new CraftingInput(0, 0, cut) : new CraftingInput(maxX - minX + 1, maxY - minY + 1, cut);
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public ItemStack getItem(int index) {
        return items.get(index);
    }

    public ItemStack getItem(int x, int y) {
        return items.get(y * width + x);
    }

    public int size() {
        return items.size();
    }

    public int ingredientCount() {
        return ingredientCount;
    }
}
