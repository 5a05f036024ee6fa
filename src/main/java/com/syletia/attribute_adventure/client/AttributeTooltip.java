/*
 * Builds the client tooltip block that lists an item's crit rate and its attribute levels. Each
 * text line is paired with an 8x8 icon. The constructor fills two parallel lists, text and icons,
 * in the same order. The size methods measure the text list. One render pass draws text and the
 * other draws icons, and both step down by the same 10-pixel line height, so line i of text sits
 * beside icon i.
 */
package com.syletia.attribute_adventure.client;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.syletia.attribute_adventure.capability.IItemAttributes;
import com.syletia.attribute_adventure.capability.ItemAttributes;
import com.syletia.attribute_adventure.enchantment.AttrDamageBoostEnchantment;
import com.syletia.attribute_adventure.registry.ItemAttribute;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Collection;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

import org.joml.Matrix4f;

@SuppressWarnings("deprecation")
public class AttributeTooltip implements ClientTooltipComponent {

    private final ObjectArrayList<Component> tooltips;
    private final ObjectArrayList<ResourceLocation> icons;

    public AttributeTooltip(Info info) {
        // Damage factor for the main-hand slot. It is passed on to describe to scale enchantment
        // bonus damage.
        final var factor = ItemAttributes.getDamageFactor(info.stack, EquipmentSlot.MAINHAND);
        final var enchantments = info.stack.getAllEnchantments().entrySet();
        final var tooltips = new ObjectArrayList<Component>();
        final var attrs = info.attrs;

        // The crit rate is always the first line. The crit_rate icon added just below keeps both
        // lists aligned at index 0.
        tooltips.add(Component.m_237110_("tooltip.attribute_adventure.crit_rate", attrs.getCritRate()));
        final var resources = new ObjectArrayList<ResourceLocation>();
        resources.add(AttributeAdventureMod.makeId("textures/ui/crit_rate.png"));

        // When true, one line is added per entry in the levels map. Otherwise only the major
        // attribute is shown. Each branch adds a text line and an icon together.
        if (Screen.m_96638_()) { // show all
            for (var entry : attrs.getLevels().reference2IntEntrySet()) {
                tooltips.add(describe(enchantments, entry.getKey(), entry.getIntValue(), factor));
                resources.add(entry.getKey().getIcon());
            }
        } else {
            final var major = attrs.getMajor();
            tooltips.add(describe(enchantments, major, attrs.getLevels().getInt(major), factor));
            resources.add(major.getIcon());
        }

        this.tooltips = tooltips;
        this.icons = resources;
    }

    /**
     * Adds up bonus damage from every AttrDamageBoostEnchantment on the stack whose attribute key
     * location equals this attribute's name. It then shows the level plus that sum, truncated to
     * an int. For example, level 3 with a bonus of 2.7 shows "5", coloured green because the bonus
     * is above 0. Without a matching enchantment the plain level is shown in the default style.
     */
    static Component describe(Collection<Map.Entry<Enchantment, Integer>> ench, ItemAttribute attr, int attrLvl, float factor) {
        var dmg = 0f;

        for (var e : ench) {
            if (e.getKey() instanceof AttrDamageBoostEnchantment adb && attr.getName().equals(adb.attribute.m_135782_())) {
                dmg += AttrDamageBoostEnchantment.getDamage(e.getValue(), factor);
            }
        }

        return Component.m_237110_("tooltip.attribute_adventure.attribute", Component.m_237115_(Integer.toString(attrLvl + (int) dmg))
                .m_6270_(dmg > 0f ? Style.f_131099_.m_131140_(ChatFormatting.GREEN) : Style.f_131099_));
    }

    /**
     * Height is 10 pixels per line, so three lines give 30.
     */
    @Override
    public int m_142103_() {
        // font line height plus one pixel spacing per line
        return (9 + 1) * tooltips.size();
    }

    @Override
    public int m_142069_(Font pFont) {
        int width = 0;

        for (final var tooltip : this.tooltips) {
            final var w = pFont.m_92852_(tooltip);
            if (w > width) {
                width = w;
            }
        }

        // The extra 16 pixels leave room for the icon column next to the widest line. A widest
        // line of 50 gives 66.
        return width + 16;
    }

    @Override
    public void m_142440_(Font font, int x, int y, Matrix4f matrix, MultiBufferSource.BufferSource buffer) {
        // Moves the text 10 pixels right so it clears the 8-pixel icons, which the image pass
        // draws at the unshifted x.
        x += 10;
        final int lineHeight = 9 + 1;
        for (final var tooltip : tooltips) {
            font.m_272077_(tooltip, x, y, -1, true, matrix, buffer, Font.DisplayMode.POLYGON_OFFSET, 0, 15728880);
            y += lineHeight;
        }
    }

    @Override
    public void m_183452_(Font font, int x, int y, GuiGraphics graphics) {
        final var lineHeight = 9 + 1;
        for (final var icon : icons) {
            // Draws the whole 8x8 texture at 8x8 size, one icon per line.
            graphics.m_280163_(icon, x, y, 0f, 0f, 8, 8, 8, 8);
            y += lineHeight;
        }
    }

    /**
     * Carries the capability and its stack. The constructor reads the levels from attrs and the
     * enchantments and damage factor from stack.
     */
    public static record Info(IItemAttributes attrs, ItemStack stack) implements TooltipComponent {
    }
}
