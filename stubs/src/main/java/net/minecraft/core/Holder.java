/* Stand-in for Minecraft's Holder, written to run Enchant Menu here; not the real class. */
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    boolean is(ResourceKey<T> key);

    boolean is(TagKey<T> tag);

    Optional<ResourceKey<T>> unwrapKey();

    /** A registered entry; equal to another reference with the same key. */
    final class Reference<T> implements Holder<T> {
        private final Registry<T> owner;
        private final ResourceKey<T> key;
        private final T value;

        Reference(Registry<T> owner, ResourceKey<T> key, T value) {
            this.owner = owner;
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() {
            return key;
        }

        @Override public T value() { return value; }
        @Override public boolean is(ResourceKey<T> key) { return this.key.equals(key); }
        /**
         * The tag is resolved on every call by walking the registry's stored tag entries, where
         * Minecraft's reference checks a set of tags bound to it beforehand.
         */
        @Override public boolean is(TagKey<T> tag) { return owner.tagContains(tag.location(), key.identifier(), 0); }
        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
        @Override public boolean equals(Object o) { return o instanceof Reference<?> r && r.key.equals(key); }
        @Override public int hashCode() { return key.hashCode(); }
        @Override public String toString() { return "Reference{" + key + "}"; }
    }
}
