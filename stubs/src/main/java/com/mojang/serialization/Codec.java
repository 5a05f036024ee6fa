// Stand-in for DataFixerUpper: encodes a value into a DynamicOps format and decodes it back.
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Decoding here gives a whole value or one error message; unlike DataFixerUpper, no result carries
 * a partial value with the parts that did decode.
 */
public interface Codec<A> {
    Codec<Integer> INT = primitive(DynamicOps::createNumeric, (ops, input) -> ops.getNumberValue(input).map(Number::intValue));
    Codec<Float> FLOAT = primitive(DynamicOps::createNumeric, (ops, input) -> ops.getNumberValue(input).map(Number::floatValue));
    Codec<String> STRING = primitive(DynamicOps::createString, DynamicOps::getStringValue);

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(name, this);
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.optionalField(name, this);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue),
                a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return comapFlatMap(a -> DataResult.success(to.apply(a)), from);
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, DataResult<S>> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) {
                return self.encodeStart(ops, from.apply(input));
            }

            @Override
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return self.parse(ops, input).flatMap(to);
            }
        };
    }

    /**
     * The first element that fails fails the whole list, and a decoded list is a mutable
     * ArrayList; DataFixerUpper returns an immutable list and keeps the decoded elements as a
     * partial result.
     */
    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> input) {
                return DataResult.attempt(() -> ops.createList(input.stream().map(a -> self.encodeStart(ops, a).getOrFail())));
            }

            @Override
            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(s -> DataResult.attempt(() -> {
                    List<A> list = new ArrayList<>();
                    s.forEach(t -> list.add(self.parse(ops, t).getOrFail()));
                    return list;
                }));
            }
        };
    }

    /** Decodes with the first codec, else with the second. */
    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Either<F, S> input) {
                return input.map(f -> first.encodeStart(ops, f), s -> second.encodeStart(ops, s));
            }

            @Override
            public <T> DataResult<Either<F, S>> parse(DynamicOps<T> ops, T input) {
                DataResult<F> left = first.parse(ops, input);
                if (left.error().isEmpty()) return left.map(Either::left);
                DataResult<S> right = second.parse(ops, input);
                if (right.error().isEmpty()) return right.map(Either::right);
                return DataResult.error(() -> "Failed to parse either. First: " + left.error().get().message()
                        + "; Second: " + right.error().get().message());
            }
        };
    }

    /** A map whose keys are written as the strings the key codec gives. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> input) {
                return DataResult.attempt(() -> ops.createMap(input.entrySet().stream().map(e -> Pair.of(
                        keyCodec.encodeStart(ops, e.getKey()).getOrFail(), elementCodec.encodeStart(ops, e.getValue()).getOrFail()))));
            }

            @Override
            public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(s -> DataResult.attempt(() -> {
                    Map<K, V> map = new LinkedHashMap<>();
                    s.forEach(p -> map.put(keyCodec.parse(ops, p.getFirst()).getOrFail(), elementCodec.parse(ops, p.getSecond()).getOrFail()));
                    return map;
                }));
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static <A> Codec<A> primitive(BiFunction<DynamicOps<Object>, A, Object> encode, BiFunction<DynamicOps<Object>, Object, DataResult<A>> decode) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
                return DataResult.success((T) encode.apply((DynamicOps<Object>) ops, input));
            }

            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return decode.apply((DynamicOps<Object>) ops, input);
            }
        };
    }
}
