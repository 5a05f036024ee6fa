// Stand-in for Minecraft 1.20.1: builds new registries by running their bootstrap methods.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;

public class RegistrySetBuilder {
    private final List<Entry<?>> entries = new ArrayList<>();

    public interface RegistryBootstrap<T> {
        void run(BootstapContext<T> context);
    }

    private record Entry<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
    }

    public <T> RegistrySetBuilder m_254916_(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.add(new Entry<>(key, bootstrap));
        return this;
    }

    public List<ResourceKey<? extends Registry<?>>> getEntryKeys() {
        return entries.stream().<ResourceKey<? extends Registry<?>>>map(Entry::key).toList();
    }

    /** The base registries with the new ones added; bootstraps run in the order they were added. */
    public RegistryAccess.Frozen build(RegistryAccess base) {
        List<MappedRegistry<?>> built = new ArrayList<>();
        entries.forEach(entry -> built.add(new MappedRegistry<>(entry.key())));
        List<Registry<?>> all = new ArrayList<>(built);
        RegistryAccess access = new RegistryAccess.ImmutableRegistryAccess(all) {
            @Override
            public <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> registryKey) {
                Optional<Registry<E>> own = super.m_6632_(registryKey);
                return own.isPresent() ? own : base.m_6632_(registryKey);
            }
        };
        for (int i = 0; i < entries.size(); i++) run(entries.get(i), built.get(i), access);
        // Freezing checks nothing here, so a key looked up during a bootstrap but never registered
        // shows up only when its holder's value is read, while Minecraft's builder reports such
        // keys as errors.
        built.forEach(MappedRegistry::m_203521_);
        return (RegistryAccess.Frozen) access;
    }

    @SuppressWarnings("unchecked")
    private static <T> void run(Entry<T> entry, MappedRegistry<?> registry, RegistryAccess access) {
        MappedRegistry<T> target = (MappedRegistry<T>) registry;
        entry.bootstrap().run(new BootstapContext<>() {
            @Override
            public Holder.Reference<T> m_255272_(ResourceKey<T> key, T value) {
                return target.register(key, value);
            }

            @Override
            public <S> HolderGetter<S> m_255420_(ResourceKey<? extends Registry<? extends S>> registryKey) {
                return access.m_255025_(registryKey);
            }

            @Override
            public <S> Optional<HolderLookup.RegistryLookup<S>> registryLookup(ResourceKey<? extends Registry<? extends S>> registryKey) {
                return access.m_254861_(registryKey);
            }
        });
    }
}
