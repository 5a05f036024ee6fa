// Stand-in for Minecraft 1.20.1: entries of one kind by id, each with its holder and tags.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T>, HolderLookup.RegistryLookup<T> {
    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        ((MappedRegistry<V>) registry).register(ResourceKey.m_135785_(registry.m_123023_(), id), value);
        return value;
    }

    ResourceKey<? extends Registry<T>> m_123023_();

    @Nullable
    ResourceLocation m_7981_(T value);

    Optional<ResourceKey<T>> m_7854_(T value);

    @Nullable
    T m_7745_(@Nullable ResourceLocation id);

    Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key);

    int m_13562_();

    /** Replaces every tag's contents, and each holder's tags, by the given ones. */
    void bindTags(Map<TagKey<T>, List<Holder<T>>> tags);

    /** Codes an entry as its id. */
    Codec<T> m_194605_();

    @Nullable
    default T m_6246_(@Nullable ResourceKey<T> key) {
        return key == null ? null : m_7745_(key.m_135782_());
    }

    default boolean m_7804_(ResourceLocation id) {
        return m_7745_(id) != null;
    }

    default Optional<T> m_6612_(@Nullable ResourceLocation id) {
        return Optional.ofNullable(m_7745_(id));
    }

    default Stream<T> m_123024_() {
        return StreamSupport.stream(spliterator(), false);
    }
}
