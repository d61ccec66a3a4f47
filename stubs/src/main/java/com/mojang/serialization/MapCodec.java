/* Stand-in for DataFixerUpper's MapCodec, written to run Enchant Menu here; not the real class. Reads and writes fields of a gson JsonObject. */
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiConsumer;
import java.util.function.Function;

public interface MapCodec<A> {
    A decode(JsonObject map);

    void encode(A value, JsonObject map);

    static <A> MapCodec<A> of(BiConsumer<? super A, JsonObject> encoder, Function<JsonObject, ? extends A> decoder) {
        return new MapCodec<>() {
            public A decode(JsonObject map) { return decoder.apply(map); }
            public void encode(A value, JsonObject map) { encoder.accept(value, map); }
        };
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    default Codec<A> codec() {
        return Codec.of(a -> {
            JsonObject map = new JsonObject();
            encode(a, map);
            return map;
        }, json -> {
            if (!json.isJsonObject()) throw new IllegalArgumentException("Not a map: " + json);
            return decode(json.getAsJsonObject());
        });
    }

    /** Reads the given value when the field is missing or unreadable. */
    default MapCodec<A> orElse(A value) {
        return of(this::encode, map -> {
            try {
                return decode(map);
            } catch (RuntimeException e) {
                return value;
            }
        });
    }
}
