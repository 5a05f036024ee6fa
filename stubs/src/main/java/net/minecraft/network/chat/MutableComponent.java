// Stand-in for Minecraft 1.20.1: a text component (literal text or a translation key with arguments) and its style.
package net.minecraft.network.chat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");

    final String text;
    @Nullable
    final String key;
    final Object[] args;
    Style style = Style.f_131099_;

    MutableComponent(String text, @Nullable String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    @Override
    public String getString() {
        return key == null ? text : translate();
    }

    /** Fills %s, %d and %1$s with the arguments in turn or by position; %% is a percent sign. */
    private String translate() {
        String format = Language.getInstance().getOrDefault(key);
        StringBuilder out = new StringBuilder();
        Matcher matcher = ARG.matcher(format);
        int next = 0;
        while (matcher.find()) {
            String replacement;
            if (matcher.group(2).equals("%")) {
                replacement = "%";
            } else {
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                if (index < 0 || index >= args.length) return format;
                replacement = args[index] instanceof Component c ? c.getString() : String.valueOf(args[index]);
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        return matcher.appendTail(out).toString();
    }

    /** setStyle */
    public MutableComponent m_6270_(Style style) {
        this.style = style;
        return this;
    }

    /** withStyle: applies a colour */
    public MutableComponent m_130940_(ChatFormatting format) {
        return m_6270_(style.m_131140_(format));
    }
}
