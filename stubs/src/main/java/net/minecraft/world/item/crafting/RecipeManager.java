/* Stand-in for Minecraft's RecipeManager, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/** The recipes of data/<ns>/recipe/*.json on the class path, each read by the serializer its "type" names. */
public class RecipeManager {
    private static final Pattern FILE = Pattern.compile("data/([^/]+)/recipe/(.+)\\.json");
    private static RecipeManager loaded;
    private final List<RecipeHolder<?>> recipes = new ArrayList<>();

    /** Host: reads every recipe file once per JVM (the items must be registered by then); one with an unknown type or bad contents stops the load with its name. */
    public static synchronized RecipeManager load() {
        if (loaded != null) return loaded;
        RecipeSerializer.SHAPED_RECIPE.codec(); // registers the vanilla serializers
        RecipeManager manager = new RecipeManager();
        RegistryDataLoader.listResources("data").forEach((path, urls) -> {
            Matcher m = FILE.matcher(path);
            if (!m.matches()) return;
            try {
                var json = RegistryDataLoader.read(urls.get(0)).getAsJsonObject();
                Identifier type = Identifier.parse(json.get("type").getAsString());
                RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValue(type);
                if (serializer == null) throw new IllegalArgumentException("Unknown recipe type " + type);
                manager.recipes.add(new RecipeHolder<>(Identifier.fromNamespaceAndPath(m.group(1), m.group(2)), serializer.codec().decode(json)));
            } catch (RuntimeException e) {
                throw new IllegalStateException("Bad recipe " + path + ": " + e.getMessage(), e);
            }
        });
        return loaded = manager;
    }

    /** The first recipe of the type that matches the input. */
    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        for (RecipeHolder<?> holder : recipes)
            if (holder.value().getType() == type && ((T) holder.value()).matches(input, level)) return Optional.of((RecipeHolder<T>) holder);
        return Optional.empty();
    }

    public static <I extends RecipeInput, T extends Recipe<I>> CachedCheck<I, T> createCheck(RecipeType<T> type) {
        return (input, level) -> level.recipeAccess().getRecipeFor(type, input, level);
    }

    public interface CachedCheck<I extends RecipeInput, T extends Recipe<I>> {
        Optional<RecipeHolder<T>> getRecipeFor(I input, ServerLevel level);
    }
}
