// Stand-in for Minecraft 1.20.1: the look of a text component (colour, italic); unset values are null.
package net.minecraft.network.chat;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

public record Style(@Nullable Integer color, @Nullable Boolean italic) {
    /** EMPTY */
    public static final Style f_131099_ = new Style(null, null);

    /** withColor */
    public Style m_131140_(ChatFormatting format) {
        return new Style(format.m_126665_(), italic);
    }

    /** withItalic */
    public Style m_131155_(@Nullable Boolean italic) {
        return new Style(color, italic);
    }
}
