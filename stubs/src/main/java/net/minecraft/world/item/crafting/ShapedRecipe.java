/* Stand-in for Minecraft's ShapedRecipe, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A crafting pattern (rows of key characters, ' ' for an empty cell) that matches as written or mirrored. */
public record ShapedRecipe(String group, CraftingBookCategory category, Map<String, Ingredient> key, List<String> pattern, ItemStack result)
        implements CraftingRecipe {
    /**
     * Unlike Minecraft, this codec runs no pattern checks (rectangular rows, at most 3 by 3, every
     * symbol keyed, every key used, ' ' never a key) and reads no show_notification field.
     */
    static final MapCodec<ShapedRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.STRING.optionalFieldOf("group", "").forGetter(ShapedRecipe::group),
            CraftingBookCategory.CODEC.fieldOf("category").orElse(CraftingBookCategory.MISC).forGetter(ShapedRecipe::category),
            Codec.unboundedMap(Codec.STRING, Ingredient.CODEC_NONEMPTY).fieldOf("key").forGetter(ShapedRecipe::key),
            Codec.STRING.listOf().fieldOf("pattern").forGetter(ShapedRecipe::pattern),
            ItemStack.STRICT_CODEC.fieldOf("result").forGetter(ShapedRecipe::result)
    ).apply(i, ShapedRecipe::new));

    public boolean matches(CraftingInput input, Level level) {
        return input.height() == pattern.size() && input.width() == pattern.get(0).length() && (fits(input, false) || fits(input, true));
    }

    private boolean fits(CraftingInput input, boolean mirrored) {
        for (int y = 0; y < input.height(); y++)
            for (int x = 0; x < input.width(); x++) {
                char c = pattern.get(y).charAt(mirrored ? input.width() - 1 - x : x);
                if (!key.getOrDefault(String.valueOf(c), Ingredient.EMPTY).test(input.getItem(x, y))) return false;
            }
        return true;
    }

    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        return result.copy();
    }

    public RecipeSerializer<?> getSerializer() {
        return RecipeSerializer.SHAPED_RECIPE;
    }
}
