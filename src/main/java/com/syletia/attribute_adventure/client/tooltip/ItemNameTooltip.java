/*
 * Draws an item's tooltip header: the item inside a slot frame, its display name to the right, and
 * below them a rarity line coloured by ClientUtil.getRAREColor for the rare value passed in Info.
 */
package com.syletia.attribute_adventure.client.tooltip;

import com.syletia.attribute_adventure.client.ClientUtil;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public class ItemNameTooltip implements ClientTooltipComponent {
    ItemStack stack;
    Component name;
    /**
     * Overwritten from Info in the constructor.
     */
    int rare = 0;

    int w = 25 + 3 + 3;

    public ItemNameTooltip(Info info) {
        this.stack = info.stack;
        name = stack.m_41786_();
        rare = info.rare;
    }

    @Override
    public int m_142103_() {
        // 36 covers the 25-pixel slot and the 9-pixel rarity line that starts at y + 27.
        return 36;
    }

    @Override
    public int m_142069_(Font font) {
        // Uses the same start as the name in m_142440_, slot side plus 3 pixels, so the whole name
        // fits.
        return font.m_92852_(name) + ClientUtil.NAME_SLOT_SIDE + 3;
    }

    @Override
    public void m_142440_(Font font, int x, int y, Matrix4f matrix, MultiBufferSource.BufferSource source) {
        font.m_272077_(name, x + ClientUtil.NAME_SLOT_SIDE + 3, y + ClientUtil.NAME_OFFSET, -1, true, matrix, source, Font.DisplayMode.POLYGON_OFFSET, 0, 15728880);
        // Drawn at the left edge, 2 pixels below the slot frame.
        font.m_272077_(Component.m_237110_("tooltip.attribute_adventure.rarity", rare), x, y + ClientUtil.NAME_SLOT_SIDE + 2, ClientUtil.getRAREColor(rare), true, matrix, source, Font.DisplayMode.POLYGON_OFFSET, 0, 15728880);
    }

    @Override
    public void m_183452_(Font font, int x, int y, GuiGraphics graphics) {
        graphics.m_280163_(ClientUtil.NAME_SLOT, x, y, 0, 0, ClientUtil.NAME_SLOT_SIDE, ClientUtil.NAME_SLOT_SIDE, ClientUtil.NAME_SLOT_SIDE, ClientUtil.NAME_SLOT_SIDE);
        // The item is drawn 5 pixels in from the frame's corner.
        graphics.m_280480_(stack, x + 5, y + 5);
    }

    public record Info(ItemStack stack, int rare) implements TooltipComponent {}
}
