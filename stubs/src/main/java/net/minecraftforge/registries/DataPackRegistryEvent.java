// Stand-in for Forge 47: posted on the mod bus; NewRegistry records the datapack registries mods declare, with their codecs.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.Event;

public abstract class DataPackRegistryEvent extends Event {
    public static final class NewRegistry extends DataPackRegistryEvent {
        /** A declared registry: its entries are decoded with codec, and sent to clients with networkCodec if there is one. */
        public record DataPackRegistryData<T>(ResourceKey<Registry<T>> key, Codec<T> codec, @Nullable Codec<T> networkCodec) {}

        private final List<DataPackRegistryData<?>> registries = new ArrayList<>();

        public <T> void dataPackRegistry(ResourceKey<Registry<T>> registryKey, Codec<T> codec, @Nullable Codec<T> networkCodec) {
            registries.add(new DataPackRegistryData<>(registryKey, codec, networkCodec));
        }

        public List<DataPackRegistryData<?>> getRegistries() {
            return registries;
        }
    }
}
