// Stand-in for Minecraft 1.20.1: a tags provider whose elements name themselves (items, blocks), so tags take the values.
package net.minecraft.data.tags;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public abstract class IntrinsicHolderTagsProvider<T> extends TagsProvider<T> {
    /**
     * Gives the element's id directly, where the game's provider takes a function to the element's
     * resource key.
     */
    private final Function<T, ResourceLocation> idOf;

    protected IntrinsicHolderTagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey, CompletableFuture<HolderLookup.Provider> lookupProvider, Function<T, ResourceLocation> idOf, String modId, @Nullable ExistingFileHelper existingFileHelper) {
        super(output, registryKey, lookupProvider, modId, existingFileHelper);
        this.idOf = idOf;
    }

    @Override
    protected IntrinsicTagAppender<T> m_206424_(TagKey<T> tag) {
        return new IntrinsicTagAppender<>(builder(tag), idOf);
    }

    public static class IntrinsicTagAppender<T> extends TagAppender<T> {
        private final List<String> entries;
        private final Function<T, ResourceLocation> idOf;

        IntrinsicTagAppender(List<String> entries, Function<T, ResourceLocation> idOf) {
            super(entries);
            this.entries = entries;
            this.idOf = idOf;
        }

        /** add: one element by value. */
        public IntrinsicTagAppender<T> m_255245_(T value) {
            entries.add(idOf.apply(value).toString());
            return this;
        }
    }
}
