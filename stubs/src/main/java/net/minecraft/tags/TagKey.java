// Stand-in for Minecraft 1.20.1: the id of a tag in one registry.
package net.minecraft.tags;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> f_203867_, ResourceLocation f_203868_) {
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        // Vanilla interns keys, so equal keys share one object; here each call makes a new record.
        return new TagKey<>(registry, location);
    }

    /** Codes the tag as "#namespace:path". */
    public static <T> Codec<TagKey<T>> m_203886_(ResourceKey<? extends Registry<T>> registry) {
        return Codec.STRING.comapFlatMap(s -> s.startsWith("#")
                        ? ResourceLocation.read(s.substring(1)).map(id -> m_203882_(registry, id))
                        : DataResult.error(() -> "Not a tag id: " + s),
                tag -> "#" + tag.f_203868_);
    }

    @Override
    public String toString() {
        return "TagKey[" + f_203867_.m_135782_() + " / " + f_203868_ + "]";
    }
}
