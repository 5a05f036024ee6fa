// Stand-in for Minecraft 1.20.1: a value written by its serialized name; fromEnum codes an enum that way.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Arrays;
import java.util.function.Supplier;

public interface StringRepresentable {
    String m_7912_();

    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> m_216439_(Supplier<E[]> values) {
        return new EnumCodec<>(values.get());
    }

    class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E> {
        private final E[] values;

        EnumCodec(E[] values) {
            this.values = values;
        }

        public E m_216455_(String name) {
            return Arrays.stream(values).filter(e -> e.m_7912_().equals(name)).findFirst().orElse(null);
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, E input) {
            return DataResult.success(ops.createString(input.m_7912_()));
        }

        @Override
        public <T> DataResult<E> parse(DynamicOps<T> ops, T input) {
            // Only string names are read here; vanilla's enum codec also takes ordinals when the
            // ops are compressed.
            return ops.getStringValue(input).flatMap(name -> {
                E value = m_216455_(name);
                return value != null ? DataResult.success(value) : DataResult.error(() -> "Unknown element name: " + name);
            });
        }
    }
}
