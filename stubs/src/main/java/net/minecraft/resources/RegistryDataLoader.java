// Stand-in for Minecraft 1.20.1: decodes the datapack registries from the data/ JSON files on the class path.
package net.minecraft.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.tags.TagManager;

public class RegistryDataLoader {
    public record RegistryData<T>(ResourceKey<? extends Registry<T>> key, Codec<T> elementCodec) {
    }

    /**
     * Each datapack registry gets the entries of data/<namespace>/<dir>/<path>.json (dir is the registry's path, after its
     * namespace unless that is minecraft), added to the built-in registry of that key if there is one. Then every registry
     * gets its tags. Entries may refer to each other through RegistryOps.
     */
    public static RegistryAccess.Frozen load(List<? extends Registry<?>> builtIn, List<RegistryData<?>> datapack) {
        List<Registry<?>> all = new ArrayList<>(builtIn);
        RegistryAccess.ImmutableRegistryAccess builtInAccess = new RegistryAccess.ImmutableRegistryAccess(builtIn);
        List<MappedRegistry<?>> loaded = new ArrayList<>();
        for (RegistryData<?> data : datapack) {
            // Minecraft gives each datapack registry a new MappedRegistry; here a built-in
            // registry with the same key is reused and gets the datapack entries added to it.
            MappedRegistry<?> registry = registryFor(data, builtInAccess);
            if (!all.contains(registry)) all.add(registry);
            loaded.add(registry);
        }
        RegistryAccess.ImmutableRegistryAccess access = new RegistryAccess.ImmutableRegistryAccess(all);
        RegistryOps<JsonElement> ops = RegistryOps.m_255058_(JsonOps.INSTANCE, access);
        for (int i = 0; i < datapack.size(); i++) decode(datapack.get(i), loaded.get(i), ops);
        loaded.forEach(MappedRegistry::m_203521_);
        // Minecraft loads tags later with the reloadable server resources, not inside this loader.
        all.forEach(TagManager::loadTags);
        return access;
    }

    private static <T> MappedRegistry<T> registryFor(RegistryData<T> data, RegistryAccess builtIn) {
        return builtIn.<T>m_6632_(data.key()).map(r -> (MappedRegistry<T>) r).orElseGet(() -> new MappedRegistry<>(data.key()));
    }

    @SuppressWarnings("unchecked")
    private static <T> void decode(RegistryData<T> data, MappedRegistry<?> registry, RegistryOps<JsonElement> ops) {
        ResourceLocation name = data.key().m_135782_();
        String dir = name.m_135827_().equals("minecraft") ? name.m_135815_() : name.m_135827_() + "/" + name.m_135815_();
        listJson(dir).forEach((id, json) -> ((MappedRegistry<T>) registry).register(ResourceKey.m_135785_(data.key(), id),
                data.elementCodec().parse(ops, json).getOrThrow(false, error -> {
                    throw new IllegalStateException("Can't parse " + id + " of " + name + ": " + error);
                })));
    }

    /** Every data/<namespace>/<dir>/<path>.json on the class path, by namespace:path. */
    public static Map<ResourceLocation, JsonElement> listJson(String dir) {
        Map<ResourceLocation, JsonElement> found = new TreeMap<>();
        try {
            // Minecraft reads these files through a ResourceManager over the enabled packs; here
            // every data folder on the class path is scanned, and a later folder's file replaces
            // an earlier one with the same id.
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("data"))) {
                URI uri = url.toURI();
                Path data;
                if (uri.getScheme().equals("jar")) {
                    try {
                        data = FileSystems.newFileSystem(uri, Map.of()).getPath("/data");
                    } catch (FileSystemAlreadyExistsException e) {
                        data = FileSystems.getFileSystem(uri).getPath("/data");
                    }
                } else {
                    data = Path.of(uri);
                }
                try (Stream<Path> namespaces = Files.list(data)) {
                    for (Path namespace : namespaces.toList()) {
                        Path root = namespace.resolve(dir);
                        if (!Files.isDirectory(root)) continue;
                        try (Stream<Path> files = Files.walk(root)) {
                            for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                                String path = root.relativize(file).toString().replace('\\', '/');
                                found.put(new ResourceLocation(namespace.getFileName().toString().replace("/", ""), path.substring(0, path.length() - 5)),
                                        JsonParser.parseString(Files.readString(file)));
                            }
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Can't read data/*/" + dir, e);
        }
        return found;
    }
}
