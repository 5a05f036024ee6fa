/*
 * Lists an armor item's non-zero elemental resistances, one row each, with an element icon, a
 * colour-coded line of text and a bar texture beneath. The constructor fills tooltips and icons in
 * step, in the fixed order fire, ice, water, dragon, lightning, so index i of both lists describes
 * the same resistance. The text and image passes walk the two lists with the same 2-pixel start
 * and 16-pixel row step, so each line of text sits beside its icon. An item with no non-zero
 * resistance gives empty lists and a height of 0.
 */
package com.syletia.attribute_adventure.client.tooltip;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.syletia.attribute_adventure.capability.ItemDefense;
import com.syletia.attribute_adventure.capability.Skills;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public class ArmorResistanceTooltip implements ClientTooltipComponent {

    public static final int ATTR_WIDTH  = 92;
    public static final int ATTR_HEIGHT  = 6;
    public static final ResourceLocation ATTR_ICON = AttributeAdventureMod.makeId("textures/gui/attr.png");

    /**
     * Kept parallel with icons; both lists are filled only in the constructor.
     */
    private final ObjectArrayList<Component> tooltips = new ObjectArrayList<>();
    private final ObjectArrayList<ResourceLocation> icons = new ObjectArrayList<>();

    /**
     * The value is green above 0, red below 0 and unstyled at 0, then placed in the translation
     * key for lang; -5 with "ice" gives a red "-5" inside
     * tooltip.attribute_adventure.resistance.ice.
     */
    private static Component describeResistance(int res, String lang) {
        Component value = Component.m_237115_(Integer.toString(res))
                .m_6270_(res > 0 ? Style.f_131099_.m_131140_(ChatFormatting.GREEN) :
                        res < 0 ? Style.f_131099_.m_131140_(ChatFormatting.RED) : Style.f_131099_);

        return Component.m_237110_("tooltip.attribute_adventure.resistance." + lang, value);
    }

    public ArmorResistanceTooltip(Info info) {
        ItemDefense d = info.defense();
        if (d.getFireResistance() != 0) {
            tooltips.add(describeResistance(d.getFireResistance(), "fire"));
            icons.add(AttributeAdventureMod.makeId("textures/ui/fire.png"));
        }
        if (d.getIceResistance() != 0) {
            tooltips.add(describeResistance(d.getIceResistance(), "ice"));
            icons.add(AttributeAdventureMod.makeId("textures/ui/ice.png"));
        }
        if (d.getWaterResistance() != 0) {
            tooltips.add(describeResistance(d.getWaterResistance(), "water"));
            icons.add(AttributeAdventureMod.makeId("textures/ui/water.png"));
        }
        if (d.getDragonResistance() != 0) {
            tooltips.add(describeResistance(d.getDragonResistance(), "dragon"));
            icons.add(AttributeAdventureMod.makeId("textures/ui/dragon.png"));
        }
        if (d.getLightningResistance() != 0) {
            tooltips.add(describeResistance(d.getLightningResistance(), "lightning"));
            icons.add(AttributeAdventureMod.makeId("textures/ui/lightning.png"));
        }
    }

    @Override
    public int m_142103_() {
        // Each row takes a 9-pixel line plus 7 pixels of spacing, so three resistances take 48
        // pixels.
        return (9 + 7) * tooltips.size();
    }

    @Override
    public int m_142069_(Font pFont) {
        // Reports a width of 0.
        return 0;
    }

    @Override
    public void m_142440_(Font font, int x, int y, Matrix4f matrix, MultiBufferSource.BufferSource source) {
        y += 2;
        int h = 9 + 7;
        for(var t : tooltips) {
            // Text starts 12 pixels in, to the right of the 8-pixel icon drawn at x + 2.
            font.m_272077_(t, x + 12, y, -1, true, matrix, source, Font.DisplayMode.POLYGON_OFFSET, 0, 15728880);
            y += h;
        }
    }

    @Override
    public void m_183452_(Font font, int x, int y, GuiGraphics graphics) {
        int h = 9 + 7;
        y += 2;
        for(var icon : icons) {
            graphics.m_280163_(icon, x + 2, y, 0, 0, 8, 8, 8, 8);
            // The 92 by 6 bar sits 6 pixels below the top of the row, under the icon.
            graphics.m_280163_(ATTR_ICON, x, y + 6, 0, 0, ATTR_WIDTH, ATTR_HEIGHT, ATTR_WIDTH, ATTR_HEIGHT);
            y += h;
        }
    }

    public record Info(ItemDefense defense, Skills skills, ItemStack stack) implements TooltipComponent {}
}
