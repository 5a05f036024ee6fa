// Stand-in for Minecraft 1.20.1: one generator of data files, run by DataGenerator.
package net.minecraft.data;

import com.google.common.hash.Hashing;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public interface DataProvider {
    Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    CompletableFuture<?> m_213708_(CachedOutput output);

    String m_6055_();

    /** saveStable: writes the JSON pretty-printed with its object keys sorted ("type" and "parent" first), so runs agree. */
    static CompletableFuture<?> m_253162_(CachedOutput output, JsonElement json, Path path) {
        // Runs on the common fork-join pool, and a failed write makes the returned future fail;
        // Minecraft's saveStable runs on its background executor and logs the IOException instead.
        return CompletableFuture.runAsync(() -> {
            byte[] data = (GSON.toJson(sorted(json)) + "\n").getBytes(StandardCharsets.UTF_8);
            try {
                output.m_213871_(path, data, Hashing.sha1().hashBytes(data));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    private static JsonElement sorted(JsonElement json) {
        if (json.isJsonArray()) {
            JsonArray array = new JsonArray();
            json.getAsJsonArray().forEach(element -> array.add(sorted(element)));
            return array;
        }
        if (!json.isJsonObject()) return json;
        JsonObject object = new JsonObject();
        json.getAsJsonObject().entrySet().stream()
                .sorted(Comparator.comparing((Map.Entry<String, JsonElement> e) -> e.getKey().equals("type") ? 0 : e.getKey().equals("parent") ? 1 : 2)
                        .thenComparing(Map.Entry::getKey))
                .forEach(e -> object.add(e.getKey(), sorted(e.getValue())));
        return object;
    }

    @FunctionalInterface
    interface Factory<T extends DataProvider> {
        T create(PackOutput output);
    }
}
