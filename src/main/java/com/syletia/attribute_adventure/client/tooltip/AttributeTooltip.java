/*
 * Builds a two-row tooltip for an item's attributes: the first row shows one attribute's icon and
 * its level with the matching skill bonuses added, and the second shows a crit label and the
 * item's crit rate. The attribute shown is chosen once, in the constructor, from the wall clock,
 * so a tooltip built at another time can show a different attribute while an existing instance
 * keeps its choice. describe turns the skills, the mainhand damage factor and a level into the
 * displayed line. The constructor stores that line, the icon and the crit text for the text and
 * image passes to draw.
 */
package com.syletia.attribute_adventure.client.tooltip;

import com.syletia.attribute_adventure.capability.ItemAttributes;
import com.syletia.attribute_adventure.capability.ItemAttributesImpl;
import com.syletia.attribute_adventure.capability.Skills;
import com.syletia.attribute_adventure.client.ClientUtil;
import com.syletia.attribute_adventure.registry.AttributeType;
import com.syletia.attribute_adventure.skill.AbstractSkill;
import com.syletia.attribute_adventure.skill.AttrDamageBoostSkill;
import com.mojang.blaze3d.systems.RenderSystem;

import it.unimi.dsi.fastutil.objects.Reference2IntMap;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public class AttributeTooltip implements ClientTooltipComponent {

    /**
     * Shows level plus the summed bonus of every AttrDamageBoostSkill whose attribute name equals
     * type's name. The sum is truncated once: level 10 with bonuses 2.6 and 1.7 shows 14. Only a
     * positive bonus turns the value green.
     */
    static Component describe(Reference2IntMap<AbstractSkill> skills, AttributeType type, int level, float factor) {
        // Kept as a float so fractional bonuses add up before the single truncation.
        float damage = 0;
        for(var entry : skills.reference2IntEntrySet()) {
            // Only AttrDamageBoostSkill entries add to the sum; the map's int value for each is
            // passed to getDamage together with factor.
            if(entry.getKey() instanceof AttrDamageBoostSkill skill) {
                if(type.getName().equals(skill.attribute.m_135782_()))
                    damage +=  AttrDamageBoostSkill.getDamage(entry.getIntValue(), factor);
            }
        }

        Component value = Component.m_237115_(Integer.toString(level + (int) damage))
                .m_6270_(damage > 0 ? Style.f_131099_.m_131140_(ChatFormatting.GREEN) : Style.f_131099_);

        return Component.m_237110_("tooltip.attribute_adventure.attribute", value);
    }

    private static final Component CRIT_TEXT = Component.m_237115_("tooltip.attribute_adventure.mh.crit");

    private final ResourceLocation icon;
    private final Component tooltip;
    private final Component critRate;

    public AttributeTooltip(Info info) {
        // Scales every skill bonus that describe adds.
        float factor = ItemAttributesImpl.getDamageFactor(info.stack, EquipmentSlot.MAINHAND);
        Reference2IntMap<AbstractSkill> skills = info.skills().getSkills();
        ItemAttributes attrs = info.attrs;
        Component description = Component.m_237119_();
        // Always replaced inside the loop, since index is always below the set size.
        ResourceLocation icon = ClientUtil.MISSING_TEXTURE;
        var set = attrs.getLevels().reference2IntEntrySet();
        if(!set.isEmpty()) {
            // cycle through the attributes, switching every 2 seconds
            int index = (int)((System.currentTimeMillis() / 2000) % set.size());
            // index-- compares before it decrements, so the entry at position index is taken: with
            // index 1 the first entry sees 1 and is skipped, and the second sees 0 and is chosen.
            // With 3 attributes at 7000 ms, 7000 / 2000 = 3 and 3 % 3 = 0, which picks the first.
            for(var entry : set) {
                if(index-- <= 0) {
                    description = describe(skills, entry.getKey(), entry.getIntValue(), factor);
                    icon = entry.getKey().getIcon();
                    break;
                }
            }
        } else throw new IllegalArgumentException();
        this.tooltip = description;
        this.icon = icon;
        this.critRate = Component.m_237110_("tooltip.attribute_adventure.crit_rate", attrs.getCritRate());
    }

    @Override
    public int m_142103_() {
        return ClientUtil.TEXT_HEIGHT * 2;
    }

    @Override
    public int m_142069_(Font font) {
        // The description's width plus 16 pixels, which covers the 10-pixel indent where the text
        // starts plus 6 more.
        return font.m_92852_(tooltip) + 10 * 2 - 4;
    }

    @Override
    public void m_142440_(Font font, int x, int y, Matrix4f matrix, MultiBufferSource.BufferSource source) {
        int rateWidth = font.m_92852_(critRate);
        int critWidth = font.m_92852_(CRIT_TEXT);
        font.m_272077_(CRIT_TEXT, x + (ClientUtil.TEXT_WIDTH - critWidth) / 2, y + ClientUtil.TEXT_HEIGHT + 6, -1, true, matrix, source, Font.DisplayMode.POLYGON_OFFSET, 0, 15728880);
        // Indented 10 pixels to clear the 8-pixel icon drawn at x on the same row.
        font.m_272077_(tooltip, x + 10, y + 6, -1, true, matrix, source, Font.DisplayMode.POLYGON_OFFSET, 0, 15728880);
        // The crit rate is centered in a 44-pixel column to the right of the label column.
        font.m_272077_(critRate, x + ClientUtil.TEXT_WIDTH + (44 - rateWidth) / 2, y + ClientUtil.TEXT_HEIGHT + 6, -1, true, matrix, source, Font.DisplayMode.POLYGON_OFFSET, 0, 15728880);
    }

    @Override
    public void m_183452_(Font font, int x, int y, GuiGraphics graphics) {
        RenderSystem.enableBlend();

        // Both rows get the wide background first; the label texture is drawn only under the
        // second row, where the crit label sits.
        graphics.m_280163_(ClientUtil.TEXT_BG, x, y, 0, 0, ClientUtil.TEXT_WIDTH_BG, ClientUtil.TEXT_HEIGHT, ClientUtil.TEXT_WIDTH_BG, ClientUtil.TEXT_HEIGHT);
        graphics.m_280163_(ClientUtil.TEXT_BG, x, y + ClientUtil.TEXT_HEIGHT, 0, 0, ClientUtil.TEXT_WIDTH_BG, ClientUtil.TEXT_HEIGHT, ClientUtil.TEXT_WIDTH_BG, ClientUtil.TEXT_HEIGHT);

        RenderSystem.enableDepthTest();

        graphics.m_280163_(ClientUtil.TEXT, x, y + ClientUtil.TEXT_HEIGHT, 0, 0, ClientUtil.TEXT_WIDTH, ClientUtil.TEXT_HEIGHT, ClientUtil.TEXT_WIDTH, ClientUtil.TEXT_HEIGHT);
        graphics.m_280163_(icon, x, y + 6, 0, 0, 8, 8, 8, 8);
    }

    /**
     * attrs must hold at least one level for the constructor to succeed; skills supplies the
     * bonuses and stack supplies the damage factor.
     */
    public record Info(ItemAttributes attrs, Skills skills, ItemStack stack) implements TooltipComponent {}
}
