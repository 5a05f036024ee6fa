/*
 * Draws a row of jewel slots for an item. The text pass draws a label, and the image pass draws
 * one 16 px icon per slot, 20 px apart. Each slot shows its inserted jewel, a texture chosen by
 * slot level when the slot is empty, or a thin bar when the level is zero or below.
 */
package com.syletia.attribute_adventure.client.tooltip;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.syletia.attribute_adventure.capability.JewelSlots;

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

public class TalismanJewelsTooltip implements ClientTooltipComponent {
    private static final Component SLOTS_TEXT = Component.m_237115_("tooltip.attribute_adventure.mh.slots");

    /**
     * Texture ids keyed by slot level and shared by all instances, so each level's
     * ResourceLocation is built once.
     */
    private static final Int2ObjectOpenHashMap<ResourceLocation> EMPTY_SLOT = new Int2ObjectOpenHashMap<>();

    private final JewelSlots slots;

    public TalismanJewelsTooltip(Info info) {
        this.slots = info.slots();
    }


    @Override
    public int m_142103_() {
        return 33;
    }

    @Override
    public int m_142069_(Font font) {
        // 21 + 5 * 20 = 121 px, room for five 20 px slot cells plus a margin.
        return 21 + 5 * 20;
    }

    @Override
    public void m_142440_(Font font, int x, int y, Matrix4f matrix4f, MultiBufferSource.BufferSource bufferSource) {
        y += 6;

        font.m_272077_(SLOTS_TEXT, x, y, -1, true, matrix4f, bufferSource, Font.DisplayMode.POLYGON_OFFSET, 0, 15728880);
    }

    @Override
    public void m_183452_(Font font, int x, int y, GuiGraphics guiGraphics) {
        // Icons start 15 px below the top (12 here plus 3 at the call), which puts them under the
        // label drawn 6 px down.
        y += 12;

        renderJewel(x, y + 3, guiGraphics);
    }

    public void renderJewel(int x, int y, GuiGraphics guiGraphics) {
        int[] slots = this.slots.getSlots();
        List<ItemStack> jewels = this.slots.getJewels();

        // Jewels are looked up by slot index, so the jewel list needs at least as many entries as
        // the slots array.
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] > 0) {
                if (jewels.get(i).m_41619_()) {
                    // A level of 2, for example, resolves to textures/ui/slot_2.png the first time
                    // and comes from the cache after that.
                    guiGraphics.m_280163_(EMPTY_SLOT.computeIfAbsent(slots[i], level -> AttributeAdventureMod.makeId("textures/ui/slot_" + level + ".png")), x, y, 0.0F, 0.0F, 16, 16, 16, 16);
                } else {
                    guiGraphics.m_280480_(jewels.get(i), x, y);
                }
            } else { // 无插槽
                // A 2 px line set 6 px into the 16 px icon cell.
                guiGraphics.m_280509_(x, y + 6, x + 16, y + 6 + 2, -1);
            }

            x += 20;
        }
    }

    public record Info(JewelSlots slots) implements TooltipComponent {}
}
