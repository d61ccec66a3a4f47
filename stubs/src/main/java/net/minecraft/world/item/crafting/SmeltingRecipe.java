/* Stand-in for Minecraft's SmeltingRecipe, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A furnace recipe: one ingredient cooks into the result in cookingTime ticks. */
public record SmeltingRecipe(String group, Ingredient ingredient, ItemStack result, int cookingTime) implements Recipe<SingleRecipeInput> {
    /**
     * Unlike Minecraft, which also reads a category and an experience reward, this codec drops
     * both fields.
     */
    static final MapCodec<SmeltingRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.STRING.optionalFieldOf("group", "").forGetter(SmeltingRecipe::group),
            Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(SmeltingRecipe::ingredient),
            ItemStack.STRICT_CODEC.fieldOf("result").forGetter(SmeltingRecipe::result),
            Codec.INT.optionalFieldOf("cookingtime", 200).forGetter(SmeltingRecipe::cookingTime)
    ).apply(i, SmeltingRecipe::new));

    public boolean matches(SingleRecipeInput input, Level level) {
        return ingredient.test(input.item());
    }

    public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) {
        return result.copy();
    }

    public RecipeSerializer<?> getSerializer() {
        return RecipeSerializer.SMELTING_RECIPE;
    }

    public RecipeType<SmeltingRecipe> getType() {
        return RecipeType.SMELTING;
    }
}
