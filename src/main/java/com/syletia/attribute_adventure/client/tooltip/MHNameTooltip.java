/*
 * Draws the header row of the custom tooltips: a slot frame holding the item icon, then a name
 * plate with the item's hover name. The width grows with the name in NAME_SIDE_WIDTH steps plus an
 * end cap, and the height is the slot side plus 2. m_183452_ draws the frame, icon and plate, and
 * m_142440_ writes the name over them.
 */
package com.syletia.attribute_adventure.client.tooltip;

import com.syletia.attribute_adventure.capability.Sharpness;
import com.syletia.attribute_adventure.client.ClientUtil;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.util.CapabilityUtil;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public class MHNameTooltip implements ClientTooltipComponent {
    ItemStack stack;
    Component name;

    public MHNameTooltip(Info info) {
        this.stack = info.stack;
        // The name is read once here, so measuring and drawing use the same text.
        this.name = stack.m_41786_();
    }

    @Override
    public int m_142103_() {
        return ClientUtil.NAME_SLOT_SIDE + 2;
    }

    @Override
    public int m_142069_(Font font) {
        int width = font.m_92852_(name);
        // Tile count is the name width divided by the tile width, plus one, so the plate is always
        // wider than the name. For example, a 50 px name with 20 px tiles gives 3 tiles, or 60 px,
        // and a 40 px name also gives 3.
        int num = width / ClientUtil.NAME_SIDE_WIDTH + 1;
        return ClientUtil.NAME_SLOT_SIDE + num * ClientUtil.NAME_SIDE_WIDTH + ClientUtil.NAME_SIDE_END_WIDTH;
    }

    @Override
    public void m_142440_(Font font, int x, int y, Matrix4f matrix4f, MultiBufferSource.BufferSource bufferSource) {
        // The name starts 3 px right of the slot frame and NAME_OFFSET px down.
        font.m_272077_(name, x + ClientUtil.NAME_SLOT_SIDE + 3, y + ClientUtil.NAME_OFFSET, -1, true, matrix4f, bufferSource, Font.DisplayMode.POLYGON_OFFSET, 0, 15728880);
    }

    @Override
    public void m_183452_(Font font, int x, int y, GuiGraphics graphics) {
        graphics.m_280163_(ClientUtil.NAME_SLOT, x, y, 0, 0, ClientUtil.NAME_SLOT_SIDE, ClientUtil.NAME_SLOT_SIDE, ClientUtil.NAME_SLOT_SIDE, ClientUtil.NAME_SLOT_SIDE);
        // The item icon is drawn 16×16, inset 4 px inside the frame.
        graphics.m_280163_(ClientUtil.getIcon(stack), x + 4, y + 4, 0, 0, 16, 16, 16, 16);

        int width = font.m_92852_(name);
        int plateX = x + ClientUtil.NAME_SLOT_SIDE;
        int plateY = y + 2;
        Sharpness sharpness = CapabilityUtil.getCapability(stack, AACapabilities.SHARPNESS);
        // Items with sharpness and a name under 200 px get the single fixed plate. Otherwise the
        // plate uses the same tile count as m_142069_, followed by the end cap.
        if (sharpness != null && width < 200) {
            graphics.m_280163_(ClientUtil.NAME, x + ClientUtil.NAME_SLOT_SIDE, plateY, 0, 0, ClientUtil.NAME_WIDTH, ClientUtil.NAME_HEIGHT, ClientUtil.NAME_WIDTH, ClientUtil.NAME_HEIGHT);
        } else {
            int num = width / ClientUtil.NAME_SIDE_WIDTH + 1;
            for (int k = 0; k < num; k++) {
                graphics.m_280163_(ClientUtil.NAME_SIDE, plateX, plateY, 0, 0, ClientUtil.NAME_SIDE_WIDTH, ClientUtil.NAME_SIDE_HEIGHT, ClientUtil.NAME_SIDE_WIDTH, ClientUtil.NAME_SIDE_HEIGHT);
                plateX += ClientUtil.NAME_SIDE_WIDTH;
            }
            graphics.m_280163_(ClientUtil.NAME_SIDE_END, plateX, plateY, 0, 0, ClientUtil.NAME_SIDE_END_WIDTH, ClientUtil.NAME_SIDE_END_HEIGHT, ClientUtil.NAME_SIDE_END_WIDTH, ClientUtil.NAME_SIDE_END_HEIGHT);
        }
    }


    public record Info(ItemStack stack) implements TooltipComponent {
    }
}
