/* Stand-in for DataFixerUpper's Codec, written to run Enchant Menu here; not the real class. Works on gson's JsonElement. */
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
    /** Writes the value as JSON. */
    JsonElement encode(A value);

    /** Reads the value; throws IllegalArgumentException (or gson's exceptions) on bad input. */
    A decode(JsonElement json);

    static <A> Codec<A> of(Function<? super A, ? extends JsonElement> encoder, Function<JsonElement, ? extends A> decoder) {
        return new Codec<>() {
            public JsonElement encode(A value) { return encoder.apply(value); }
            public A decode(JsonElement json) { return decoder.apply(json); }
        };
    }

    private static JsonPrimitive primitive(JsonElement json, boolean number) {
        if (json instanceof JsonPrimitive p && (number ? p.isNumber() : !p.isNumber())) return p;
        // Bad input throws IllegalArgumentException in this stub, while DataFixerUpper's Codec
        // reports it as an error DataResult and does not throw, so code that expects such a result
        // gets an exception here instead.
        throw new IllegalArgumentException("Not a " + (number ? "number" : "string or boolean") + ": " + json);
    }

    Codec<Integer> INT = of(JsonPrimitive::new, j -> primitive(j, true).getAsInt());
    Codec<Float> FLOAT = of(JsonPrimitive::new, j -> primitive(j, true).getAsFloat());
    Codec<String> STRING = of(JsonPrimitive::new, j -> {
        if (!primitive(j, false).isString()) throw new IllegalArgumentException("Not a string: " + j);
        return j.getAsString();
    });
    Codec<Boolean> BOOL = of(JsonPrimitive::new, j -> {
        if (!primitive(j, false).isBoolean()) throw new IllegalArgumentException("Not a boolean: " + j);
        return j.getAsBoolean();
    });

    static Codec<Integer> intRange(int min, int max) {
        return INT.xmap(i -> {
            if (i < min || i > max) throw new IllegalArgumentException("Value " + i + " outside of range [" + min + ":" + max + "]");
            return i;
        }, i -> i);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(s -> encode(from.apply(s)), j -> to.apply(decode(j)));
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            JsonArray array = new JsonArray();
            list.forEach(a -> array.add(encode(a)));
            return array;
        }, j -> {
            if (!j.isJsonArray()) throw new IllegalArgumentException("Not a list: " + j);
            List<A> list = new ArrayList<>();
            j.getAsJsonArray().forEach(e -> list.add(decode(e)));
            return List.copyOf(list);
        });
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return of(map -> {
            JsonObject object = new JsonObject();
            map.forEach((k, v) -> object.add(keyCodec.encode(k).getAsString(), valueCodec.encode(v)));
            return object;
        }, j -> {
            if (!j.isJsonObject()) throw new IllegalArgumentException("Not a map: " + j);
            Map<K, V> map = new LinkedHashMap<>();
            j.getAsJsonObject().entrySet().forEach(e -> map.put(keyCodec.decode(new JsonPrimitive(e.getKey())), valueCodec.decode(e.getValue())));
            return map;
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of((a, map) -> map.add(name, encode(a)), map -> {
            JsonElement json = map.get(name);
            if (json == null) throw new IllegalArgumentException("No key " + name + " in " + map);
            return decode(json);
        });
    }

    /** A missing field reads as the default; a value equal to the default is not written. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.of((a, map) -> {
            if (!a.equals(defaultValue)) map.add(name, encode(a));
        }, map -> map.has(name) ? decode(map.get(name)) : defaultValue);
    }
}
