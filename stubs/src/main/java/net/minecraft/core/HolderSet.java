/* Stand-in for Minecraft's HolderSet, written to run Enchant Menu here; not the real class. */
package net.minecraft.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import java.util.List;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

/** Entries of one registry, named by a tag ("#ns:path") or by a list of ids (one id alone counts as a list). */
public final class HolderSet<T> {
    private final TagKey<T> tag;
    private final List<Identifier> ids;

    private HolderSet(TagKey<T> tag, List<Identifier> ids) {
        this.tag = tag;
        this.ids = ids;
    }

    public boolean contains(Holder<T> holder) {
        if (tag != null) return holder.is(tag);
        return holder.unwrapKey().map(k -> ids.contains(k.identifier())).orElse(false);
    }

    public static <T> Codec<HolderSet<T>> codec(Registry<T> registry) {
        return Codec.of(set -> {
            if (set.tag != null) return new JsonPrimitive("#" + set.tag.location());
            JsonArray array = new JsonArray();
            set.ids.forEach(id -> array.add(id.toString()));
            return array;
        }, json -> {
            if (json.isJsonArray()) return new HolderSet<>(null, Identifier.CODEC.listOf().decode(json));
            String s = Codec.STRING.decode(json);
            return s.startsWith("#") ? new HolderSet<>(TagKey.create(registry.key(), Identifier.parse(s.substring(1))), List.of())
                    : new HolderSet<>(null, List.of(Identifier.parse(s)));
        });
    }
}
