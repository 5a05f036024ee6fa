// Stand-in for Forge 47: an IForgeRegistry backed by a BuiltInRegistries registry.
package net.minecraftforge.registries;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;

import java.util.Collection;
import java.util.Iterator;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Forge's ForgeRegistry keeps its own maps and ids, whereas this stub only forwards each call to
 * the vanilla registry.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Registry<V> registry;

    ForgeRegistry(Registry<V> registry) {
        this.registry = registry;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ResourceKey<Registry<V>> getRegistryKey() {
        return (ResourceKey<Registry<V>>) registry.m_123023_();
    }

    @Override
    public ResourceLocation getKey(V value) {
        return registry.m_7981_(value);
    }

    @Override
    public V getValue(ResourceLocation key) {
        return registry.m_7745_(key);
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        return registry.m_7804_(key);
    }

    @Override
    public Collection<V> getValues() {
        return ImmutableList.copyOf(registry);
    }

    @Override
    public Optional<Holder<V>> getHolder(V value) {
        return registry.m_7854_(value).flatMap(registry::m_203636_).map(holder -> holder);
    }

    @Override
    public Codec<V> getCodec() {
        return registry.m_194605_();
    }

    @Override
    public Iterator<V> iterator() {
        return registry.iterator();
    }
}
