/*
 * Draws a jewel's major and minor skills as tooltip rows. Each row is a tinted 17 px icon with
 * level pips beside it, the name to the right of the icon and a wrapped description below. The
 * constructor keeps only the skills that are not empty, and every measure and draw method skips a
 * null skill. calculateDescLines wraps each description once and caches the line counts. The
 * height and both draw passes use those counts to place the minor skill below the major one.
 * m_183452_ draws the icons and pips, and m_142440_ draws the names and descriptions at the same
 * offsets.
 */
package com.syletia.attribute_adventure.client.tooltip;

import com.syletia.attribute_adventure.capability.Jewel;
import com.syletia.attribute_adventure.client.gui.JewelScreen;
import com.syletia.attribute_adventure.registry.JewelSkillSpec;
import com.syletia.attribute_adventure.skill.AbstractSkill;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FastColor;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

import org.joml.Matrix4f;

public class JewelSkillTooltip implements ClientTooltipComponent {

    Jewel jewel;
    /**
     * A skill stays null when the jewel reports it empty, so that row takes no height and draws
     * nothing.
     */
    JewelSkillSpec majorSkill;
    JewelSkillSpec minorSkill;

    /**
     * Layout units in pixels: a skill row is 17 tall, matching the icon, then a 5 px gap, then 9
     * px for each wrapped description line. Descriptions wrap at 100 px.
     */
    private static final int SKILL_ROW_HEIGHT = 17;
    private static final int DESC_SPACING = 5;
    private static final int LINE_HEIGHT = 9;
    private static final int DESC_WRAP_WIDTH = 100;

    private int majorDescLineCount = 0;
    private int minorDescLineCount = 0;
    /**
     * Set on the first call, and later calls return at once, so the cached counts come from the
     * first Font passed in.
     */
    private boolean calculated = false;

    /**
     * If the jewel has neither skill, the component reports height 0.
     */
    public JewelSkillTooltip(JewelSkillTooltip.Info info) {
        jewel = info.jewel;
        if (!jewel.getMajorSkill().isEmpty()) {
            this.majorSkill = jewel.getMajorSkill();
        }
        if (!jewel.getMinorSkill().isEmpty()) {
            this.minorSkill = jewel.getMinorSkill();
        }

    }

    /**
     * 计算一次描述文本的换行行数，供高度与渲染使用
     */
    private void calculateDescLines(Font font) {
        if (calculated) return;
        calculated = true;

        if (majorSkill != null) {
            // Only the first entry of the description list is wrapped and drawn, so get(0) throws
            // when a skill's description list is empty.
            Component desc = majorSkill.skill().getDescription().get(0);
            majorDescLineCount = font.m_92923_(desc, DESC_WRAP_WIDTH).size();
        }
        if (minorSkill != null) {
            Component desc = minorSkill.skill().getDescription().get(0);
            minorDescLineCount = font.m_92923_(desc, DESC_WRAP_WIDTH).size();
        }
    }

    @Override
    public int m_142103_() {
        // The line counts come from calculateDescLines, which only the width and text methods
        // call, so they stay 0 until one of those has run. Each skill adds 17 + 5 + lines * 9; a
        // major skill with 2 lines adds 40. Drawing starts 5 px down, so any skill adds that once.
        int height = 0;
        if (majorSkill != null) {
            height += SKILL_ROW_HEIGHT + DESC_SPACING;
            height += majorDescLineCount * LINE_HEIGHT;
        }
        if (minorSkill != null) {
            height += SKILL_ROW_HEIGHT + DESC_SPACING;
            height += minorDescLineCount * LINE_HEIGHT;
        }
        return height > 0 ? height + DESC_SPACING : 0;
    }

    @Override
    public int m_142069_(Font font) {
        calculateDescLines(font);
        int width = 0;
        // 技能名行：图标(17px) + 间距(3px) + 名称宽度
        if (majorSkill != null) {
            // Example: a 60 px name needs 17 + 3 + 60 = 80 px, which the 100 px floor below then
            // raises to 100.
            int skillWidth = 17 + 3 + font.m_92852_(majorSkill.skill().getDisplayName());
            if (skillWidth > width) width = skillWidth;
        }
        if (minorSkill != null) {
            int skillWidth = 17 + 3 + font.m_92852_(minorSkill.skill().getDisplayName());
            if (skillWidth > width) width = skillWidth;
        }
        // 也要考虑描述文本宽度（取换行宽度）
        // The width never drops below the wrap width, so the wrapped lines fit.
        if (DESC_WRAP_WIDTH > width) width = DESC_WRAP_WIDTH;
        return width;
    }

    @Override
    public void m_142440_(Font font, int x, int y, Matrix4f matrix4f, MultiBufferSource.BufferSource bufferSource) {
        calculateDescLines(font);

        // The minor skill starts after the major row, the gap and the description lines. With
        // three major lines it sits 17 + 5 + 27 = 49 px below the major skill.
        int currentY = y + DESC_SPACING;

        if (majorSkill != null) {
            renderSkillDesc(font, x, currentY, majorSkill.skill(), matrix4f, bufferSource);
            currentY += SKILL_ROW_HEIGHT + DESC_SPACING + majorDescLineCount * LINE_HEIGHT;
        }

        if (minorSkill != null) {
            renderSkillDesc(font, x, currentY, minorSkill.skill(), matrix4f, bufferSource);
        }
    }

    @Override
    public void m_183452_(Font font, int x, int y, GuiGraphics graphics) {
        // Uses the same offsets as m_142440_, so each icon lines up with its name. The line counts
        // read here are those cached by calculateDescLines.
        int currentY = y + DESC_SPACING;

        if (majorSkill != null) {
            renderSkill(graphics, x, currentY, majorSkill);
            currentY += SKILL_ROW_HEIGHT + DESC_SPACING + majorDescLineCount * LINE_HEIGHT;
        }

        if (minorSkill != null) {
            renderSkill(graphics, x, currentY, minorSkill);
        }
    }

    private void renderSkillDesc(Font font, int x, int y, AbstractSkill skill, Matrix4f matrix4f, MultiBufferSource.BufferSource bufferSource) {
        // The description starts one row plus the gap below the name and at x itself, so it runs
        // under the icon. The name is shifted 20 px right to clear the 17 px icon and the 3 px
        // gap.
        int descY = y + SKILL_ROW_HEIGHT + DESC_SPACING;

        Component desc = skill.getDescription().get(0);
        List<FormattedCharSequence> lines = font.m_92923_(desc, DESC_WRAP_WIDTH);

        // 技能名：在图标右侧，与图标顶部对齐
        int nameX = x + 17 + 3;
        font.m_272077_(skill.getDisplayName(), nameX, y, -1, true,
                matrix4f, bufferSource, Font.DisplayMode.POLYGON_OFFSET, 0, 15728880);

        // 描述文本（多行）
        for (FormattedCharSequence line : lines) {
            font.m_272191_(line, x, descY, -1, true,
                    matrix4f, bufferSource, Font.DisplayMode.POLYGON_OFFSET, 0, 15728880);
            descY += LINE_HEIGHT;
        }
    }

    private void renderSkill(GuiGraphics graphics, int x, int y, JewelSkillSpec skillEntry) {
        AbstractSkill skill = skillEntry.skill();
        int color = skill.getJewelColor();
        // Tints the icon with the skill's ARGB jewel colour, scaling each channel from 0–255 to
        // 0–1. The colour is reset to white right after the blit so that the pips and later draws
        // are not tinted.
        RenderSystem.setShaderColor(
                FastColor.ARGB32.m_13665_(color) / 255.0F, // R
                FastColor.ARGB32.m_13667_(color) / 255.0F, // G
                FastColor.ARGB32.m_13669_(color) / 255.0F, // B
                FastColor.ARGB32.m_13655_(color) / 255.0F  // A
        );
        graphics.m_280163_(JewelScreen.SKILL_ICON, x, y, 0, 0, 17, 17, 17, 17);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        int pipX = x + 20;
        // Draws one 8 px pip per level up to the skill's maximum, starting 20 px right of the icon
        // and 10 px down. Reached levels use the right half (u 8) of the 16×8 texture and the rest
        // use the left half. A level-2 skill with maximum 3 gives filled, filled, empty at x+20,
        // x+28 and x+36.
        for (int i = 1; i <= skill.getMaxLevel(); ++i) {
            if (skillEntry.level() >= i) {
                graphics.m_280163_(JewelScreen.SKILL_COST, pipX, y + 10, 8, 0, 8, 8, 16, 8);
            } else {
                graphics.m_280163_(JewelScreen.SKILL_COST, pipX, y + 10, 0, 0, 8, 8, 16, 8);
            }
            pipX += 8;
        }
    }

    /**
     * Tooltip data holding the jewel that the constructor reads the skills from.
     */
    public record Info(Jewel jewel) implements TooltipComponent {
    }
}
