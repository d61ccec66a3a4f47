/* Stand-in for Minecraft's RecipeSerializer, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

/** Reads a recipe type's data files (the "type" field names the serializer) and writes it to the network. */
public interface RecipeSerializer<T extends Recipe<?>> {
    RecipeSerializer<ShapedRecipe> SHAPED_RECIPE = register("crafting_shaped", ShapedRecipe.CODEC);
    RecipeSerializer<SmeltingRecipe> SMELTING_RECIPE = register("smelting", SmeltingRecipe.CODEC);

    MapCodec<T> codec();

    StreamCodec<RegistryFriendlyByteBuf, T> streamCodec();

    /** The stand-in's vanilla recipes are read from data only; it never sends them to a client. */
    private static <T extends Recipe<?>> RecipeSerializer<T> register(String name, MapCodec<T> codec) {
        return Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, Identifier.withDefaultNamespace(name), new RecipeSerializer<T>() {
            public MapCodec<T> codec() {
                return codec;
            }

            public StreamCodec<RegistryFriendlyByteBuf, T> streamCodec() {
                throw new UnsupportedOperationException("The stand-in does not send vanilla recipes");
            }
        });
    }
}
