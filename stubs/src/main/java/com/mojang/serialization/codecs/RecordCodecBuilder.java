/* Stand-in for DataFixerUpper's RecordCodecBuilder, written to run Enchant Menu here; not the real class. */
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.util.*;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

/** One field of a record: how it is read and written, and how it is taken from the record. */
@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O, F> {
    final MapCodec<F> codec;
    final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) {
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>()).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static class P<O> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        P(RecordCodecBuilder<O, ?>... fields) {
            this.fields = List.of(fields);
        }

        MapCodec<O> build(Function<Object[], O> make) {
            return MapCodec.of((o, map) -> fields.forEach(f -> write(f, o, map)), map -> {
                Object[] values = new Object[fields.size()];
                // A field that fails to decode throws straight out of here and no later field is
                // read, where the real builder reports the failure in a DataResult instead of
                // throwing.
                for (int i = 0; i < values.length; i++) values[i] = fields.get(i).codec.decode(map);
                return make.apply(values);
            });
        }

        private static <O, F> void write(RecordCodecBuilder<O, F> field, O o, JsonObject map) {
            field.codec.encode(field.getter.apply(o), map);
        }
    }


    public static final class P2<O, A, B> extends P<O> {
        P2(RecordCodecBuilder<O, ?>... f) { super(f); }
        public MapCodec<O> apply(Instance<O> i, BiFunction<A, B, O> f) { return build(v -> f.apply((A) v[0], (B) v[1])); }
    }

    public static final class P3<O, A, B, C> extends P<O> {
        P3(RecordCodecBuilder<O, ?>... f) { super(f); }
        public MapCodec<O> apply(Instance<O> i, Function3<A, B, C, O> f) { return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2])); }
    }

    public static final class P4<O, A, B, C, D> extends P<O> {
        P4(RecordCodecBuilder<O, ?>... f) { super(f); }
        public MapCodec<O> apply(Instance<O> i, Function4<A, B, C, D, O> f) { return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3])); }
    }

    public static final class P5<O, A, B, C, D, E> extends P<O> {
        P5(RecordCodecBuilder<O, ?>... f) { super(f); }
        public MapCodec<O> apply(Instance<O> i, Function5<A, B, C, D, E, O> f) { return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4])); }
    }


    public static final class P7<O, A, B, C, D, E, F, G> extends P<O> {
        P7(RecordCodecBuilder<O, ?>... f) { super(f); }
        public MapCodec<O> apply(Instance<O> i, Function7<A, B, C, D, E, F, G, O> f) { return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5], (G) v[6])); }
    }

    public static final class P8<O, A, B, C, D, E, F, G, H> extends P<O> {
        P8(RecordCodecBuilder<O, ?>... f) { super(f); }
        public MapCodec<O> apply(Instance<O> i, Function8<A, B, C, D, E, F, G, H, O> f) { return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5], (G) v[6], (H) v[7])); }
    }

    /**
     * Groups of 2, 3, 4, 5, 7 and 8 fields only, while the real Instance groups any count from 1
     * to 16.
     */
    public static final class Instance<O> {
        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return new P2<>(a, b); }
        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) { return new P3<>(a, b, c); }
        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) { return new P4<>(a, b, c, d); }
        public <A, B, C, D, E> P5<O, A, B, C, D, E> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) { return new P5<>(a, b, c, d, e); }
        public <A, B, C, D, E, F, G> P7<O, A, B, C, D, E, F, G> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f, RecordCodecBuilder<O, G> g) { return new P7<>(a, b, c, d, e, f, g); }
        public <A, B, C, D, E, F, G, H> P8<O, A, B, C, D, E, F, G, H> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f, RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h) { return new P8<>(a, b, c, d, e, f, g, h); }
    }
}
