// Stand-in for Forge 47: runs the bootstraps of a RegistrySetBuilder and writes the mod's entries as datapack JSON.
package net.minecraftforge.common.data;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.GameLauncher;

public class DatapackBuiltinEntriesProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final RegistrySetBuilder datapackEntriesBuilder;
    private final Set<String> modIds;

    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, RegistrySetBuilder datapackEntriesBuilder, Set<String> modIds) {
        this.output = output;
        this.registries = registries;
        this.datapackEntriesBuilder = datapackEntriesBuilder;
        this.modIds = modIds;
    }

    /** The game hands its RegistryAccess as the lookup; the built registries are added on top of it. */
    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) {
        return registries.thenCompose(base -> {
            // The lookup is cast to RegistryAccess here, so any other HolderLookup.Provider fails.
            // Forge's provider accepts any lookup and builds a patched one from it.
            RegistryAccess built = datapackEntriesBuilder.build((RegistryAccess) base);
            RegistryOps<JsonElement> ops = RegistryOps.m_255058_(JsonOps.INSTANCE, built);
            Map<ResourceKey<?>, Codec<?>> codecs = declaredCodecs();
            return CompletableFuture.allOf(datapackEntriesBuilder.getEntryKeys().stream()
                    .flatMap(key -> write(cache, built, ops, key, codecs.get(key)))
                    .toArray(CompletableFuture[]::new));
        });
    }

    /** The datapack registries the loader recorded: vanilla damage_type and those the mods declared. */
    private static Map<ResourceKey<?>, Codec<?>> declaredCodecs() {
        Map<ResourceKey<?>, Codec<?>> codecs = new HashMap<>();
        GameLauncher.DATAPACK_REGISTRIES.forEach(data -> codecs.put(data.key(), data.elementCodec()));
        return codecs;
    }

    /** Each entry of a listed mod goes to data/<ns>/<registry dir>/<path>.json, encoded with the registry's codec. */
    @SuppressWarnings("unchecked")
    private <T> Stream<CompletableFuture<?>> write(CachedOutput cache, RegistryAccess built, RegistryOps<JsonElement> ops, ResourceKey<? extends Registry<?>> entryKey, Codec<?> elementCodec) {
        ResourceKey<? extends Registry<T>> registryKey = (ResourceKey<? extends Registry<T>>) (ResourceKey<?>) entryKey;
        if (elementCodec == null) {
            throw new IllegalStateException("Not a datapack registry: " + registryKey.m_135782_());
        }
        ResourceLocation name = registryKey.m_135782_();
        String dir = name.m_135827_().equals("minecraft") ? name.m_135815_() : name.m_135827_() + "/" + name.m_135815_();
        PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.DATA_PACK, dir);
        Codec<T> codec = (Codec<T>) elementCodec;
        Registry<T> registry = built.m_175515_(registryKey);
        return registry.m_214062_().filter(holder -> modIds.contains(holder.m_205785_().m_135782_().m_135827_())).map(holder -> {
            ResourceKey<T> key = holder.m_205785_();
            // An element that fails to encode throws here. Vanilla's RegistriesDatapackGenerator
            // logs the error and writes no file for that element.
            JsonElement json = codec.encodeStart(ops, holder.m_203334_()).getOrThrow(false, error -> {
                throw new IllegalStateException("Can't encode " + key.m_135782_() + ": " + error);
            });
            return DataProvider.m_253162_(cache, json, paths.json(key.m_135782_()));
        });
    }

    @Override
    public String m_6055_() {
        return "Registries";
    }
}
