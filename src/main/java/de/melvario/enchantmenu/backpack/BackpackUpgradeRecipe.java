package de.melvario.enchantmenu.backpack;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.CraftingInput;

public record BackpackUpgradeRecipe(
        String group,
        CraftingBookCategory category,
        Ingredient input,
        Ingredient material,
        ItemStack result
) implements CraftingRecipe {
    /**
     * A missing group decodes as an empty string, and a missing or unreadable category falls back
     * to EQUIPMENT, so older recipe files still load.
     */
    public static final MapCodec<BackpackUpgradeRecipe> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    Codec.STRING.optionalFieldOf("group", "").forGetter(BackpackUpgradeRecipe::group),
                    CraftingBookCategory.CODEC.fieldOf("category").orElse(CraftingBookCategory.EQUIPMENT).forGetter(BackpackUpgradeRecipe::category),
                    Ingredient.CODEC_NONEMPTY.fieldOf("input").forGetter(BackpackUpgradeRecipe::input),
                    Ingredient.CODEC_NONEMPTY.fieldOf("material").forGetter(BackpackUpgradeRecipe::material),
                    ItemStack.STRICT_CODEC.fieldOf("result").forGetter(BackpackUpgradeRecipe::result)
            ).apply(instance, BackpackUpgradeRecipe::new)
    );

    /**
     * The five fields are sent in the order the constructor takes them. Reordering one side
     * without the other breaks both network decoding and construction.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BackpackUpgradeRecipe> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, BackpackUpgradeRecipe::group,
            CraftingBookCategory.STREAM_CODEC, BackpackUpgradeRecipe::category,
            Ingredient.CONTENTS_STREAM_CODEC, BackpackUpgradeRecipe::input,
            Ingredient.CONTENTS_STREAM_CODEC, BackpackUpgradeRecipe::material,
            ItemStack.STREAM_CODEC, BackpackUpgradeRecipe::result,
            BackpackUpgradeRecipe::new
    );

    public static final RecipeSerializer<BackpackUpgradeRecipe> SERIALIZER = new RecipeSerializer<>() {
        @Override public MapCodec<BackpackUpgradeRecipe> codec() { return CODEC; }
        @Override public StreamCodec<RegistryFriendlyByteBuf, BackpackUpgradeRecipe> streamCodec() { return STREAM_CODEC; }
    };

    /** Exactly two non-empty stacks: one input stack and one upgrade material. */
    public boolean matches(CraftingInput craft, Level level) {
        // Exactly two non-empty stacks are required, so a lone input or any third item fails here
        // before the loop runs.
        if (craft.ingredientCount() != 2) return false;
        boolean hasInput = false, hasMaterial = false;
        for (int i = 0; i < craft.size(); i++) {
            ItemStack stack = craft.getItem(i);
            if (stack.isEmpty()) continue;
            // Each stack fills input before material. A stack matching both ingredients is counted
            // as input, so which slot holds what can change the outcome.
            if (!hasInput && input.test(stack)) hasInput = true;
            else if (!hasMaterial && material.test(stack)) hasMaterial = true;
            else return false;
        }
        // With only two non-empty stacks, both flags being set means exactly one of each.
        return hasInput && hasMaterial;
    }

    /** Copies the input stack's components onto the result item. */
    public ItemStack assemble(CraftingInput craft, HolderLookup.Provider registries) {
        // The first slot matching input is used; material is not checked again here.
        for (int i = 0; i < craft.size(); i++) {
            ItemStack stack = craft.getItem(i);
            if (input.test(stack)) {
                // The count comes from the recipe result, not from the input stack.
                return stack.transmuteCopy(result.getItem(), result.getCount());
            }
        }
        // Reached only when no slot matches input, for example if called without a successful
        // match.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // The recipe has no shape, so any grid with two slots fits: 1x2 passes, 1x1 fails.
        return width * height >= 2;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        return NonNullList.of(Ingredient.EMPTY, input, material);
    }

    @Override
    public String group() {
        return group;
    }

    @Override
    public CraftingBookCategory category() {
        return category;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return SERIALIZER;
    }
}
