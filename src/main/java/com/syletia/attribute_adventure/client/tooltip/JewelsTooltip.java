/*
 * Draws a tooltip row with a centred slots label on a background strip, followed by one 16 px cell
 * per jewel slot. Height and width are fixed ClientUtil constants and do not depend on how many
 * slots there are. m_183452_ draws the backgrounds and cells with blending on, and m_142440_
 * writes the label text.
 */
package com.syletia.attribute_adventure.client.tooltip;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.syletia.attribute_adventure.capability.JewelSlots;
import com.syletia.attribute_adventure.client.ClientUtil;
import com.mojang.blaze3d.systems.RenderSystem;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public class JewelsTooltip implements ClientTooltipComponent {

    private static final Component SLOTS_TEXT = Component.m_237115_("tooltip.attribute_adventure.mh.slots");
    /**
     * Caches slot frame textures keyed by slot size and is filled as renderJewel needs them. It is
     * static, so every instance shares it.
     */
    private static final Int2ObjectOpenHashMap<ResourceLocation> EMPTY_SLOT = new Int2ObjectOpenHashMap<>();

    private final JewelSlots slots;

    public JewelsTooltip(Info info) {
        this.slots = info.slots;
    }

    @Override
    public int m_142103_() {
        return ClientUtil.TEXT_HEIGHT;
    }

    @Override
    public int m_142069_(Font font) {
        return ClientUtil.SLOTS_WIDTH_BG;
    }

    @Override
    public void m_142440_(Font font, int x, int y, Matrix4f pose, MultiBufferSource.BufferSource buffer) {
        // Centres the label within the TEXT_WIDTH area: if that area were 60 px, a 40 px label
        // would start at x + 10. The label is drawn 6 px below the row top.
        font.m_272077_(SLOTS_TEXT, x + (ClientUtil.TEXT_WIDTH - font.m_92852_(SLOTS_TEXT)) / 2, y + 6, -1, true, pose, buffer, Font.DisplayMode.POLYGON_OFFSET, 0, 15728880);
    }

    @Override
    public void m_183452_(Font font, int x, int y, GuiGraphics graphics) {
        RenderSystem.enableBlend();
        graphics.m_280163_(ClientUtil.TEXT_BG, x, y, 0, 0, ClientUtil.SLOTS_WIDTH_BG, ClientUtil.TEXT_HEIGHT, ClientUtil.SLOTS_WIDTH_BG, ClientUtil.TEXT_HEIGHT);
        graphics.m_280163_(ClientUtil.TEXT, x, y, 0, 0, ClientUtil.TEXT_WIDTH, ClientUtil.TEXT_HEIGHT, ClientUtil.TEXT_WIDTH, ClientUtil.TEXT_HEIGHT);
        RenderSystem.enableDepthTest();

        renderJewel(x, y + 3, graphics);
        RenderSystem.disableBlend();
    }

    public void renderJewel(int x, int y, GuiGraphics graphics) {
        int newX = x + ClientUtil.TEXT_WIDTH + 3;
        // The slots array and the jewel list are read by the same index, so the list needs at
        // least as many entries as the array.
        int[] slotsLimit = slots.getSlots();
        List<ItemStack> jewel = slots.getJewels();

        for (int i = 0; i < slotsLimit.length; i++) {
            // A positive slot size shows the jewel item, or the frame texture for that size when
            // the stack is empty. For example, size 2 builds textures/ui/slot_2.png once and
            // reuses it. Size 0 or less draws a 16×2 white bar at mid-height instead.
            if (slotsLimit[i] > 0) {
                if (jewel.get(i).m_41619_()) {
                    graphics.m_280163_(EMPTY_SLOT.computeIfAbsent(slotsLimit[i], k -> {
                        return AttributeAdventureMod.makeId("textures/ui/slot_" + k + ".png");
                    }), newX, y, 0, 0, 16, 16, 16, 16);
                } else {
                    graphics.m_280480_(jewel.get(i), newX, y);
                }
            } else {
                graphics.m_280509_(newX, y + 6, newX + 16, y + 8, -1);
            }
            // Cells are 16 px wide with 4 px gaps, so slot i starts TEXT_WIDTH + 3 + 20 * i px
            // right of x.
            newX = newX + 16 + 4;
        }
    }

    public record Info(JewelSlots slots) implements TooltipComponent {
    }
}
