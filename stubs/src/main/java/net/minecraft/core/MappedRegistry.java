// Stand-in for Minecraft 1.20.1: the registry kept in maps, in registration order.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();
    private boolean frozen;

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /** Binds the value to the key's holder, which a lookup may have handed out before. */
    public Holder.Reference<T> register(ResourceKey<T> key, T value) {
        if (frozen) throw new IllegalStateException("Registry is already frozen: " + this.key);
        Holder.Reference<T> holder = byLocation.computeIfAbsent(key.m_135782_(), id -> new Holder.Reference<>(key));
        if (holder.m_203633_()) throw new IllegalStateException("Adding duplicate key '" + key + "' to registry");
        holder.bindValue(value);
        byValue.put(value, holder);
        return holder;
    }

    /** After freezing, lookups no longer hand out holders for keys not registered yet. */
    public Registry<T> m_203521_() {
        // Freezing here only sets the flag, while Minecraft's freeze also fails when a holder
        // handed out by a lookup was never given a value.
        frozen = true;
        return this;
    }

    @Override
    public ResourceKey<? extends Registry<T>> m_123023_() {
        return key;
    }

    @Override
    public @Nullable ResourceLocation m_7981_(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.m_205785_().m_135782_();
    }

    @Override
    public Optional<ResourceKey<T>> m_7854_(T value) {
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::m_205785_);
    }

    @Override
    public @Nullable T m_7745_(@Nullable ResourceLocation id) {
        Holder.Reference<T> holder = byLocation.get(id);
        return holder != null && holder.m_203633_() ? holder.m_203334_() : null;
    }

    @Override
    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key) {
        return Optional.ofNullable(byLocation.get(key.m_135782_())).filter(Holder.Reference::m_203633_);
    }

    @Override
    public int m_13562_() {
        return byValue.size();
    }

    @Override
    public Stream<Holder.Reference<T>> m_214062_() {
        return byLocation.values().stream().filter(Holder.Reference::m_203633_);
    }

    @Override
    public Iterator<T> iterator() {
        return m_214062_().map(Holder::m_203334_).iterator();
    }

    @Override
    public Optional<Holder.Reference<T>> m_254902_(ResourceKey<T> key) {
        if (frozen) return m_203636_(key);
        return Optional.of(byLocation.computeIfAbsent(key.m_135782_(), id -> new Holder.Reference<>(key)));
    }

    /** A tag not loaded yet gets an empty set that bindTags fills later. */
    @Override
    public Optional<HolderSet.Named<T>> m_254901_(TagKey<T> tag) {
        return Optional.of(tags.computeIfAbsent(tag, HolderSet.Named::new));
    }

    @Override
    public void bindTags(Map<TagKey<T>, List<Holder<T>>> newTags) {
        Map<Holder<T>, List<TagKey<T>>> byHolder = new HashMap<>();
        newTags.forEach((tag, holders) -> holders.forEach(h -> byHolder.computeIfAbsent(h, x -> new ArrayList<>()).add(tag)));
        byLocation.values().forEach(h -> h.tags = Set.copyOf(byHolder.getOrDefault(h, List.of())));
        tags.values().forEach(named -> named.bind(List.of()));
        newTags.forEach((tag, holders) -> tags.computeIfAbsent(tag, HolderSet.Named::new).bind(holders));
    }

    @Override
    public Codec<T> m_194605_() {
        // An unregistered value is not turned into an error result when encoding, as it is in
        // Minecraft; here its id simply comes back null.
        return ResourceLocation.f_135803_.comapFlatMap(id -> {
            T value = m_7745_(id);
            return value != null ? DataResult.success(value) : DataResult.error(() -> "Unknown registry key in " + key + ": " + id);
        }, this::m_7981_);
    }

    @Override
    public String toString() {
        return "Registry[" + key.m_135782_() + "]";
    }
}
