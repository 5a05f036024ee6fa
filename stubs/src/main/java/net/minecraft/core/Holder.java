// Stand-in for Minecraft 1.20.1: a registry entry's value, bound directly or by its key.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> extends Supplier<T> {
    T m_203334_();

    Optional<ResourceKey<T>> m_203543_();

    boolean m_203656_(TagKey<T> tag);

    @Override
    default T get() {
        return m_203334_();
    }

    /** The holder a registry keeps for one key; its value and tags are bound by the registry. */
    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private T value;
        Set<TagKey<T>> tags = Set.of();

        Reference(ResourceKey<T> key) {
            this.key = key;
        }

        public ResourceKey<T> m_205785_() {
            return key;
        }

        public boolean m_203633_() {
            return value != null;
        }

        void bindValue(T value) {
            this.value = value;
        }

        @Override
        public T m_203334_() {
            if (value == null) throw new IllegalStateException("Trying to access unbound value '" + key + "'");
            return value;
        }

        @Override
        public Optional<ResourceKey<T>> m_203543_() {
            return Optional.of(key);
        }

        @Override
        public boolean m_203656_(TagKey<T> tag) {
            return tags.contains(tag);
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
