// Stand-in for Minecraft 1.20.1: a plain text line of a tooltip.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.FormattedText;

import org.joml.Matrix4f;

/**
 * Holds a FormattedText here, unlike Minecraft, whose class holds an already wrapped
 * FormattedCharSequence.
 */
public record ClientTextTooltip(FormattedText text) implements ClientTooltipComponent {
    @Override
    public int m_142103_() {
        return 10;
    }

    @Override
    public int m_142069_(Font font) {
        return font.m_92852_(text);
    }

    @Override
    public void m_142440_(Font font, int x, int y, Matrix4f matrix, MultiBufferSource.BufferSource bufferSource) {
        font.m_271703_(text.getString(), x, y, -1, true, matrix, bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
    }
}
