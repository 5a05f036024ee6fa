// Stand-in for Minecraft 1.20.1: collects the tags a mod declares for one registry and writes each as JSON.
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagManager;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public abstract class TagsProvider<T> implements DataProvider {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final PackOutput.PathProvider pathProvider;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    /** Each tag's entries as written: "ns:id" for an element, "#ns:tag" for a nested tag. */
    private final Map<ResourceLocation, List<String>> builders = new LinkedHashMap<>();
    private final CompletableFuture<TagLookup<T>> contents = new CompletableFuture<>();

    /**
     * modId and existingFileHelper are ignored; Forge uses the file helper to track the generated
     * tags and to accept references to tags from existing resources.
     */
    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, @Nullable ExistingFileHelper existingFileHelper) {
        this.registryKey = registryKey;
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, TagManager.m_203918_(registryKey));
        this.lookupProvider = lookupProvider;
    }

    protected abstract void m_6577_(HolderLookup.Provider provider);

    /** tag: the builder of this tag, created empty on first use. */
    protected TagAppender<T> m_206424_(TagKey<T> tag) {
        return new TagAppender<>(builder(tag));
    }

    protected List<String> builder(TagKey<T> tag) {
        return builders.computeIfAbsent(tag.f_203868_(), id -> new ArrayList<>());
    }

    /** contentsGetter: the finished tags, for providers that copy them (item tags from block tags). */
    public CompletableFuture<TagLookup<T>> m_274426_() {
        return contents;
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput output) {
        return lookupProvider.thenCompose(provider -> {
            builders.clear();
            m_6577_(provider);
            contents.complete(tag -> Optional.ofNullable(builders.get(tag.f_203868_())));
            // No entry is checked before writing; Minecraft's run throws IllegalArgumentException
            // when an entry names an element missing from the registry lookup or a tag that no
            // provider defines.
            return CompletableFuture.allOf(builders.entrySet().stream().map(entry -> {
                JsonArray values = new JsonArray();
                entry.getValue().forEach(values::add);
                JsonObject json = new JsonObject();
                json.add("values", values);
                return DataProvider.m_253162_(output, json, pathProvider.json(entry.getKey()));
            }).toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String m_6055_() {
        return "Tags for " + registryKey.m_135782_();
    }

    public interface TagLookup<T> extends Function<TagKey<T>, Optional<List<String>>> {
    }

    public static class TagAppender<T> {
        private final List<String> entries;

        protected TagAppender(List<String> entries) {
            this.entries = entries;
        }

        /** add: one registry element by key. */
        public TagAppender<T> m_255204_(ResourceKey<T> key) {
            entries.add(key.m_135782_().toString());
            return this;
        }

        /** addTag: every element of another tag. */
        public TagAppender<T> m_206428_(TagKey<T> tag) {
            entries.add("#" + tag.f_203868_());
            return this;
        }
    }
}
