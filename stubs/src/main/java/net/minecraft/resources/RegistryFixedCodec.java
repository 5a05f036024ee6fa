// Stand-in for Minecraft 1.20.1: codes a registry entry's holder as its id, looked up through RegistryOps.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;

public final class RegistryFixedCodec<E> implements Codec<Holder<E>> {
    private final ResourceKey<? extends Registry<E>> registryKey;

    private RegistryFixedCodec(ResourceKey<? extends Registry<E>> registryKey) {
        this.registryKey = registryKey;
    }

    public static <E> RegistryFixedCodec<E> m_206740_(ResourceKey<? extends Registry<E>> registryKey) {
        return new RegistryFixedCodec<>(registryKey);
    }

    @Override
    public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Holder<E> input) {
        // Any DynamicOps can encode here, with no owner check; Minecraft needs RegistryOps that
        // hold this registry and returns an error otherwise.
        return input.m_203543_().map(key -> ResourceLocation.f_135803_.encodeStart(ops, key.m_135782_()))
                .orElseGet(() -> DataResult.error(() -> "Can't serialize a holder without key: " + input));
    }

    @Override
    public <T> DataResult<Holder<E>> parse(DynamicOps<T> ops, T input) {
        if (!(ops instanceof RegistryOps<T> registryOps)) return DataResult.error(() -> "Not a registry ops: " + ops);
        return registryOps.<E>getter(registryKey).map(getter -> ResourceLocation.f_135803_.parse(ops, input)
                        .flatMap(id -> getter.m_254902_(ResourceKey.m_135785_(registryKey, id)).<DataResult<Holder<E>>>map(DataResult::success)
                                .orElseGet(() -> DataResult.error(() -> "Failed to get element " + id + " of " + registryKey))))
                .orElseGet(() -> DataResult.error(() -> "Registry not found: " + registryKey));
    }
}
