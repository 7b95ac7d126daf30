// Stand-in for DataFixerUpper's Codec: turns a value into plain Java data (numbers, strings, maps) and back.
package com.mojang.serialization;

import java.util.Map;

public interface Codec<A> {
    Codec<String> STRING = of(value -> value, data -> (String) data);
    Codec<Integer> INT = of(value -> value, data -> ((Number) data).intValue());

    Object encode(A value);

    A decode(Object data);

    static <A> Codec<A> of(java.util.function.Function<A, Object> encoder, java.util.function.Function<Object, A> decoder) {
        return new Codec<>() {
            @Override
            public Object encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(Object data) {
                return decoder.apply(data);
            }
        };
    }

    /** A codec for one named field of a record. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public void encode(A value, Map<String, Object> into) {
                into.put(name, codec.encode(value));
            }

            @Override
            public A decode(Map<String, Object> from) {
                // A missing key throws here, whereas DataFixerUpper's field codecs return an error
                // DataResult and work through DynamicOps.
                if (!from.containsKey(name)) throw new IllegalArgumentException("No key " + name + " in " + from);
                return codec.decode(from.get(name));
            }
        };
    }
}
