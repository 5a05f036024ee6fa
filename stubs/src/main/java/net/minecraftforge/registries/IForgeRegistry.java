// Stand-in for Forge 47: a Forge view of a game registry.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;

import java.util.Collection;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Forge's interface declares many more methods, such as getKeys and getEntries.
 */
public interface IForgeRegistry<V> extends Iterable<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    @Nullable
    ResourceLocation getKey(V value);

    @Nullable
    V getValue(ResourceLocation key);

    boolean containsKey(ResourceLocation key);

    Collection<V> getValues();

    Optional<Holder<V>> getHolder(V value);

    Codec<V> getCodec();
}
