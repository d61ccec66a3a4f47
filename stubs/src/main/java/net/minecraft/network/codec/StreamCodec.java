/* Stand-in for Minecraft's StreamCodec, written to run Enchant Menu here; not the real class. */
package net.minecraft.network.codec;

import com.mojang.datafixers.util.Function5;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface StreamCodec<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new StreamCodec<>() {
            public V decode(B buf) { return decoder.apply(buf); }
            public void encode(B buf, V value) { encoder.accept(buf, value); }
        };
    }

    /** Writes nothing and always reads the given instance. */
    static <B, V> StreamCodec<B, V> unit(V instance) {
        // Any value is accepted and dropped on encode, where Minecraft's unit codec throws for a
        // value not equal to the instance.
        return of((buf, v) -> {}, buf -> instance);
    }

    default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        return of((buf, o) -> encode(buf, from.apply(o)), buf -> to.apply(decode(buf)));
    }

    static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, BiFunction<T1, T2, C> make) {
        return of((buf, c) -> {
            c1.encode(buf, g1.apply(c));
            c2.encode(buf, g2.apply(c));
        }, buf -> make.apply(c1.decode(buf), c2.decode(buf)));
    }

    static <B, C, T1, T2, T3, T4, T5> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            StreamCodec<? super B, T4> c4, Function<C, T4> g4, StreamCodec<? super B, T5> c5, Function<C, T5> g5,
            Function5<T1, T2, T3, T4, T5, C> make) {
        return of((buf, c) -> {
            c1.encode(buf, g1.apply(c));
            c2.encode(buf, g2.apply(c));
            c3.encode(buf, g3.apply(c));
            c4.encode(buf, g4.apply(c));
            c5.encode(buf, g5.apply(c));
        }, buf -> make.apply(c1.decode(buf), c2.decode(buf), c3.decode(buf), c4.decode(buf), c5.decode(buf)));
    }
}
