// Stand-in for Minecraft 1.20.1: where a registry's tags lie in data/, and their loading.
package net.minecraft.tags;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class TagManager {
    private static final Map<String, String> LEGACY_DIRS = Map.of("block", "tags/blocks", "entity_type", "tags/entity_types",
            "fluid", "tags/fluids", "game_event", "tags/game_events", "item", "tags/items");

    /** tags/items for the item registry, tags/damage_type for damage types, tags/<namespace>/<path> for a mod's registry. */
    public static String m_203918_(ResourceKey<? extends Registry<?>> registryKey) {
        ResourceLocation name = registryKey.m_135782_();
        if (!name.m_135827_().equals("minecraft")) return "tags/" + name.m_135827_() + "/" + name.m_135815_();
        return LEGACY_DIRS.getOrDefault(name.m_135815_(), "tags/" + name.m_135815_());
    }

    /** Binds every tag file of the registry; "#id" takes in another tag, an {"id": ...} object counts as its id. */
    public static <T> void loadTags(Registry<T> registry) {
        Map<ResourceLocation, JsonElement> files = RegistryDataLoader.listJson(m_203918_(registry.m_123023_()));
        Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();
        files.keySet().forEach(id -> resolve(registry, files, id, tags));
        registry.bindTags(tags);
    }

    private static <T> List<Holder<T>> resolve(Registry<T> registry, Map<ResourceLocation, JsonElement> files, ResourceLocation id,
            Map<TagKey<T>, List<Holder<T>>> done) {
        TagKey<T> key = TagKey.m_203882_(registry.m_123023_(), id);
        List<Holder<T>> holders = done.get(key);
        if (holders != null) return holders;
        done.put(key, holders = new ArrayList<>());
        if (!files.containsKey(id)) return holders;
        // Each tag id has one file here, so "replace" is never read; vanilla merges same-named tag
        // files from all packs.
        for (JsonElement value : files.get(id).getAsJsonObject().getAsJsonArray("values")) {
            String entry = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
            List<Holder<T>> found = new ArrayList<>();
            if (entry.startsWith("#")) {
                found.addAll(resolve(registry, files, new ResourceLocation(entry.substring(1)), done));
            } else {
                // An id the registry lacks is dropped here; vanilla fails the tag on a missing
                // entry unless "required" is false.
                registry.m_203636_(ResourceKey.m_135785_(registry.m_123023_(), new ResourceLocation(entry))).ifPresent(found::add);
            }
            for (Holder<T> holder : found) if (!holders.contains(holder)) holders.add(holder);
        }
        return holders;
    }
}
