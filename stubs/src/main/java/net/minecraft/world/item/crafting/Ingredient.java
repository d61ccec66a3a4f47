/* Stand-in for Minecraft's Ingredient, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Any one of some items; the empty ingredient matches only an empty stack. */
public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());
    /** In data: an item id, or a list of item ids. */
    public static final Codec<Ingredient> CODEC_NONEMPTY = Codec.of(Ingredient::toJson, Ingredient::fromJson);
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.of((buf, ingredient) -> {
        ByteBufCodecs.VAR_INT.encode(buf, ingredient.items.size());
        ingredient.items.forEach(item -> Identifier.STREAM_CODEC.encode(buf, BuiltInRegistries.ITEM.getKey(item)));
    }, buf -> {
        List<Item> items = new ArrayList<>();
        for (int n = ByteBufCodecs.VAR_INT.decode(buf); n > 0; n--) items.add(item(Identifier.STREAM_CODEC.decode(buf)));
        return new Ingredient(items);
    });
    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = List.copyOf(items);
    }

    public boolean test(ItemStack stack) {
        return items.isEmpty() ? stack.isEmpty() : !stack.isEmpty() && items.contains(stack.getItem());
    }

    private static Item item(Identifier id) {
        Item item = BuiltInRegistries.ITEM.getValue(id);
        if (item == null) throw new IllegalArgumentException("Unknown item: " + id);
        return item;
    }

    /**
     * Only item ids are read here, so a "#" tag name, which Minecraft's ingredient codec accepts,
     * is rejected.
     */
    private static Ingredient fromJson(JsonElement json) {
        List<Item> items = new ArrayList<>();
        (json.isJsonArray() ? json.getAsJsonArray() : List.of(json)).forEach(e -> items.add(item(Identifier.parse(e.getAsString()))));
        if (items.isEmpty()) throw new IllegalArgumentException("Empty ingredient");
        return new Ingredient(items);
    }

    private static JsonElement toJson(Ingredient ingredient) {
        JsonArray array = new JsonArray();
        ingredient.items.forEach(item -> array.add(BuiltInRegistries.ITEM.getKey(item).toString()));
        return array.size() == 1 ? new JsonPrimitive(array.get(0).getAsString()) : array;
    }
}
