// Stand-in for Minecraft 1.20.1: codes a holder set as "#tag", one id or a list of ids.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.List;

import net.minecraft.resources.RegistryFixedCodec;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class RegistryCodecs {
    public static <E> Codec<HolderSet<E>> m_206277_(ResourceKey<? extends Registry<E>> registryKey) {
        Codec<Holder<E>> holder = RegistryFixedCodec.m_206740_(registryKey);
        Codec<TagKey<E>> tag = TagKey.m_203886_(registryKey);
        Codec<List<Holder<E>>> list = Codec.either(holder.listOf(), holder).xmap(e -> e.map(l -> l, List::of), com.mojang.datafixers.util.Either::left);
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, HolderSet<E> input) {
                return input.m_203440_().map(t -> tag.encodeStart(ops, t), l -> list.encodeStart(ops, l));
            }

            @Override
            public <T> DataResult<HolderSet<E>> parse(DynamicOps<T> ops, T input) {
                DataResult<TagKey<E>> named = tag.parse(ops, input);
                if (named.error().isPresent()) return list.parse(ops, input).map(HolderSet::m_205800_);
                if (!(ops instanceof RegistryOps<T> registryOps)) return DataResult.error(() -> "Can't get tags without registries");
                return registryOps.<E>getter(registryKey).<DataResult<HolderSet<E>>>map(getter -> named.map(getter::m_254956_))
                        .orElseGet(() -> DataResult.error(() -> "Registry not found: " + registryKey));
            }
        };
    }
}
