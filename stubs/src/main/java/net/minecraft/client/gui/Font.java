// Stand-in for Minecraft 1.20.1: measures text with a fixed advance per character and records what it draws.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class Font {
    private static final int ADVANCE = 6;
    // Every text drawn in a batch, at its position after the matrix.
    public final List<GuiGraphics.Text> drawn = new ArrayList<>();

    public int m_92895_(String text) {
        return text.codePointCount(0, text.length()) * ADVANCE;
    }

    public int m_92852_(FormattedText text) {
        return m_92895_(text.getString());
    }

    // Wraps at spaces so that no line is wider than maxWidth, unless one word alone is.
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String line = null;
        for (String word : text.getString().split(" ")) {
            if (line != null && m_92895_(line + " " + word) > maxWidth) {
                // Every line gets the empty style, so the input's colours and formatting are lost,
                // unlike Minecraft's split, which keeps them.
                lines.add(FormattedCharSequence.m_13714_(line, Style.f_131099_));
                line = null;
            }
            line = line == null ? word : line + " " + word;
        }
        lines.add(FormattedCharSequence.m_13714_(line, Style.f_131099_));
        return lines;
    }

    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, MultiBufferSource buffer, DisplayMode mode, int backgroundColor, int packedLight) {
        Vector3f at = matrix.transformPosition(x, y, 0, new Vector3f());
        // One record is kept whatever the shadow flag says, and the buffer, display mode,
        // background and light are ignored, unlike Minecraft, which draws the glyphs and a shadow
        // copy.
        drawn.add(new GuiGraphics.Text(text, at.x, at.y, color));
        return (int) x + m_92895_(text) + (shadow ? 1 : 0);
    }

    public int m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f matrix, MultiBufferSource buffer, DisplayMode mode, int backgroundColor, int packedLight) {
        return m_271703_(text.getString(), x, y, color, shadow, matrix, buffer, mode, backgroundColor, packedLight);
    }

    public int m_272191_(FormattedCharSequence text, float x, float y, int color, boolean shadow, Matrix4f matrix, MultiBufferSource buffer, DisplayMode mode, int backgroundColor, int packedLight) {
        StringBuilder plain = new StringBuilder();
        text.m_13731_((index, style, codePoint) -> {
            plain.appendCodePoint(codePoint);
            return true;
        });
        return m_271703_(plain.toString(), x, y, color, shadow, matrix, buffer, mode, backgroundColor, packedLight);
    }

    public enum DisplayMode {
        NORMAL,
        SEE_THROUGH,
        POLYGON_OFFSET
    }
}
