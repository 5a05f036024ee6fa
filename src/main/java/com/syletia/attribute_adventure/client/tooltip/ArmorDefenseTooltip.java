/*
 * Renders a two-row tooltip block for an item's defense: the first row pairs a translated defense
 * label with the defense value, and the second pairs "LV" with the defense level. m_183452_ lays a
 * 121-pixel background and a label-column texture under each row, and m_142440_ draws the four
 * strings over them. Both place row two one ClientUtil.TEXT_HEIGHT below row one, which matches
 * the reported height of two text heights.
 */
package com.syletia.attribute_adventure.client.tooltip;

import com.syletia.attribute_adventure.capability.ItemDefense;
import com.syletia.attribute_adventure.capability.Skills;
import com.syletia.attribute_adventure.client.ClientUtil;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public class ArmorDefenseTooltip implements ClientTooltipComponent {

    private static final Component DEFENSE_TEXT = Component.m_237115_("tooltip.attribute_adventure.mh.defense");



    ItemDefense defense;
    ItemStack stack;
    public ArmorDefenseTooltip(ArmorDefenseTooltip.Info info) {
        this.defense = info.defense();
        this.stack = info.stack;
    }

    @Override
    public int m_142103_() {
        return ClientUtil.TEXT_HEIGHT * 2;
    }

    @Override
    public int m_142069_(Font pFont) {
        // A label column of ClientUtil.TEXT_WIDTH plus a 62-pixel value column.
        return ClientUtil.TEXT_WIDTH + 62;
    }

    @Override
    public void m_142440_(Font font, int x, int y, Matrix4f matrix, MultiBufferSource.BufferSource source) {
        // Both numbers are read from the ItemDefense on every draw, not stored at construction.
        String defense = String.valueOf(this.defense.getDefense());
        String level   = String.valueOf(this.defense.getDefenseLevel());

        font.m_272077_(DEFENSE_TEXT, x + (ClientUtil.TEXT_WIDTH - font.m_92852_(DEFENSE_TEXT)) / 2, y + 6, -1, true, matrix, source, Font.DisplayMode.POLYGON_OFFSET, 0, 15728880);
        // Values are centered in the 62-pixel column: a string 12 pixels wide starts (62 - 12) / 2
        // = 25 pixels past the label column.
        font.m_271703_(defense, x + ClientUtil.TEXT_WIDTH + (62 - font.m_92895_(defense)) / 2, y + 6, -1, true, matrix, source, Font.DisplayMode.POLYGON_OFFSET, 0, 15728880);
        font.m_271703_("LV", x + (ClientUtil.TEXT_WIDTH - font.m_92895_("LV")) / 2, y + ClientUtil.TEXT_HEIGHT + 6, -1, true, matrix, source, Font.DisplayMode.POLYGON_OFFSET, 0, 15728880);
        font.m_271703_(level, x + ClientUtil.TEXT_WIDTH + (62 - font.m_92895_(level)) / 2, y + ClientUtil.TEXT_HEIGHT + 6, -1, true, matrix, source, Font.DisplayMode.POLYGON_OFFSET, 0, 15728880);
    }

    @Override
    public void m_183452_(Font font, int x, int y, GuiGraphics graphics) {
        // Blending is turned on before the textures so their transparent pixels let what lies
        // beneath show through.
        RenderSystem.enableBlend();

        graphics.m_280163_(ClientUtil.TEXT_BG, x, y, 0.0F, 0.0F, 121, ClientUtil.TEXT_HEIGHT, 121, ClientUtil.TEXT_HEIGHT);
        graphics.m_280163_(ClientUtil.TEXT, x, y, 0.0F, 0.0F, ClientUtil.TEXT_WIDTH, ClientUtil.TEXT_HEIGHT, ClientUtil.TEXT_WIDTH, ClientUtil.TEXT_HEIGHT);

        graphics.m_280163_(ClientUtil.TEXT_BG, x, y + ClientUtil.TEXT_HEIGHT, 0.0F, 0.0F, 121, ClientUtil.TEXT_HEIGHT, 121, ClientUtil.TEXT_HEIGHT);
        graphics.m_280163_(ClientUtil.TEXT, x, y + ClientUtil.TEXT_HEIGHT, 0.0F, 0.0F, ClientUtil.TEXT_WIDTH, ClientUtil.TEXT_HEIGHT, ClientUtil.TEXT_WIDTH, ClientUtil.TEXT_HEIGHT);

        RenderSystem.enableDepthTest();
    }

    /**
     * The constructor reads only defense and stack from this record.
     */
    public record Info(ItemDefense defense, Skills skills, ItemStack stack) implements TooltipComponent {}
}
