// Stand-in for Minecraft 1.20.1: a piece of chat text; getString resolves translations through Language.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

public interface Component extends FormattedText {
    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    /** translatable with arguments for the %s / %1$s places of the translation */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    /** empty */
    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    /** The JSON form of components, as item names are kept in NBT. */
    class Serializer {
        /** toJson */
        public static String m_130703_(Component component) {
            return toTree((MutableComponent) component).toString();
        }

        /** fromJson */
        public static MutableComponent m_130701_(String json) {
            // fromTree needs a JSON object with text or translate, whereas Minecraft also parses
            // plain strings and arrays as components.
            return fromTree(JsonParser.parseString(json).getAsJsonObject());
        }

        private static JsonObject toTree(MutableComponent component) {
            JsonObject json = new JsonObject();
            if (component.key == null) {
                json.addProperty("text", component.text);
            } else {
                json.addProperty("translate", component.key);
                JsonArray with = new JsonArray();
                for (Object arg : component.args)
                    with.add(arg instanceof MutableComponent c ? toTree(c) : arg instanceof Number n ? new JsonPrimitive(n) : new JsonPrimitive(String.valueOf(arg)));
                if (!with.isEmpty()) json.add("with", with);
            }
            Style style = component.style;
            // The colour goes out as an int here; Minecraft writes a colour name or a #RRGGBB
            // string, which fromTree's getAsInt cannot read back.
            if (style.color() != null) json.addProperty("color", style.color());
            if (style.italic() != null) json.addProperty("italic", style.italic());
            return json;
        }

        private static MutableComponent fromTree(JsonObject json) {
            MutableComponent component;
            if (json.has("translate")) {
                JsonArray with = json.has("with") ? json.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) {
                    JsonElement arg = with.get(i);
                    args[i] = arg.isJsonObject() ? fromTree(arg.getAsJsonObject())
                            : arg.getAsJsonPrimitive().isNumber() ? arg.getAsNumber() : arg.getAsString();
                }
                component = m_237110_(json.get("translate").getAsString(), args);
            } else {
                component = m_237113_(json.get("text").getAsString());
            }
            return component.m_6270_(new Style(json.has("color") ? json.get("color").getAsInt() : null,
                    json.has("italic") ? json.get("italic").getAsBoolean() : null));
        }
    }
}
