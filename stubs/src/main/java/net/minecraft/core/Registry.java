/* Stand-in for Minecraft's Registry, written to run Enchant Menu here; not the real class. */
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** Entries by id in registration order, plus tags ("values" entries kept as written, resolved when asked). */
public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<Identifier, List<String>> tags = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        return register(registry, ResourceKey.create(registry.key, id), value);
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        // Only duplicate ids are refused; unlike Minecraft's registry, this one is never frozen,
        // so registering stays open at any time.
        if (registry.byId.containsKey(key.identifier())) throw new IllegalStateException("Duplicate registration: " + key);
        Holder.Reference<V> ref = new Holder.Reference<>(registry, key, value);
        registry.byId.put(key.identifier(), ref);
        registry.byValue.put(value, ref);
        return value;
    }

    public Identifier getKey(T value) {
        return getResourceKey(value).map(ResourceKey::identifier).orElse(null);
    }

    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }

    public T getValue(Identifier id) {
        Holder.Reference<T> ref = byId.get(id);
        return ref == null ? null : ref.value();
    }

    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
        return Optional.ofNullable(byId.get(key.identifier()));
    }

    public Stream<Holder.Reference<T>> listElements() {
        return List.copyOf(byId.values()).stream();
    }

    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        // An unregistered value throws here, where Minecraft's registry wraps it in a direct
        // holder instead.
        if (ref == null) throw new IllegalStateException("Unregistered value in " + key.identifier() + ": " + value);
        return ref;
    }

    /** Adds a tag file's "values" ("ns:id" or "#ns:tag"); replace drops the entries read before. */
    public void addTag(Identifier tag, List<String> values, boolean replace) {
        List<String> entries = tags.computeIfAbsent(tag, t -> new ArrayList<>());
        if (replace) entries.clear();
        entries.addAll(values);
    }

    boolean tagContains(Identifier tag, Identifier id, int depth) {
        if (depth > 32) throw new IllegalStateException("Tag loop at " + tag + " in " + key.identifier());
        for (String entry : tags.getOrDefault(tag, List.of()))
            if (entry.startsWith("#") ? tagContains(Identifier.parse(entry.substring(1)), id, depth + 1) : Identifier.parse(entry).equals(id))
                return true;
        return false;
    }
}
