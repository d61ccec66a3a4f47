/* Stand-in for Minecraft's ItemEnchantments, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;

/** Enchantments on a stack with their levels (1..255), in the order they were added; saved as {id: level}. */
public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
    /**
     * Unlike Minecraft, which resolves enchantment ids through the registries carried by the
     * decoding context, this stub looks them up in one shared loaded registry, whatever the caller
     * decodes with.
     */
    public static final Codec<ItemEnchantments> CODEC = Codec.unboundedMap(Identifier.CODEC, Codec.intRange(1, 255)).xmap(map -> {
        Registry<Enchantment> registry = RegistryDataLoader.load().lookupOrThrow(Registries.ENCHANTMENT);
        Mutable mutable = new Mutable(EMPTY);
        map.forEach((id, level) -> mutable.set(registry.get(ResourceKey.create(Registries.ENCHANTMENT, id))
                .orElseThrow(() -> new IllegalArgumentException("Unknown enchantment " + id)), level));
        return mutable.toImmutable();
    }, e -> e.levels.entrySet().stream().collect(Collectors.toMap(x -> x.getKey().unwrapKey().orElseThrow().identifier(), Map.Entry::getValue, (a, b) -> a, LinkedHashMap::new)));
    private final Map<Holder<Enchantment>, Integer> levels;

    private ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
        this.levels = levels;
    }

    public int getLevel(Holder<Enchantment> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }

    public Set<Entry> entrySet() {
        return levels.entrySet().stream().map(e -> new Entry(e.getKey(), e.getValue())).collect(Collectors.toCollection(java.util.LinkedHashSet::new));
    }

    public int size() {
        return levels.size();
    }

    public boolean isEmpty() {
        return levels.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemEnchantments e && e.levels.equals(levels);
    }

    @Override
    public int hashCode() {
        return levels.hashCode();
    }

    @Override
    public String toString() {
        return "ItemEnchantments" + levels;
    }

    /** One enchantment and its level. */
    public record Entry(Holder<Enchantment> getKey, int getIntValue) {
    }

    public static class Mutable {
        private final Map<Holder<Enchantment>, Integer> levels;

        public Mutable(ItemEnchantments from) {
            this.levels = new LinkedHashMap<>(from.levels);
        }

        public int getLevel(Holder<Enchantment> enchantment) {
            return levels.getOrDefault(enchantment, 0);
        }

        /** A level of 0 or less removes the enchantment; higher levels are capped at 255. */
        public void set(Holder<Enchantment> enchantment, int level) {
            if (level <= 0) levels.remove(enchantment);
            else levels.put(enchantment, Math.min(level, 255));
        }

        public void removeIf(Predicate<Holder<Enchantment>> filter) {
            levels.keySet().removeIf(filter);
        }

        public ItemEnchantments toImmutable() {
            return levels.isEmpty() ? EMPTY : new ItemEnchantments(new LinkedHashMap<>(levels));
        }
    }
}
