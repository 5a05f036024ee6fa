/*
 * Lists a talisman's major and minor skills, each as a tinted icon, a name and a row of level
 * pips, and skips whichever skill is empty. Both skill specs are captured at construction, and
 * every method checks isEmpty in the same order, major then minor. This keeps the height, the text
 * pass and the image pass in step: each present skill adds SKILL_ROW_HEIGHT + DESC_SPACING pixels
 * and pushes the next one down. Names are drawn in the Matrix4f pass; icons and pips are drawn in
 * the GuiGraphics pass, with names and pips 20 px right of the icon.
 */
package com.syletia.attribute_adventure.client.tooltip;

import com.syletia.attribute_adventure.capability.Talisman;
import com.syletia.attribute_adventure.client.gui.JewelScreen;
import com.syletia.attribute_adventure.registry.JewelSkillSpec;
import com.syletia.attribute_adventure.skill.AbstractSkill;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.FastColor;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

import org.joml.Matrix4f;

public class TalismanTooltip implements ClientTooltipComponent {

    private static final int SKILL_ROW_HEIGHT = 17;
    private static final int DESC_SPACING = 5;
    private static final int DESC_WRAP_WIDTH = 100;

    private final JewelSkillSpec majorSkill;
    private final JewelSkillSpec minorSkill;

    public TalismanTooltip(Info info) {
        Talisman talisman = info.talisman();
        this.majorSkill = talisman.getMajorSkill();
        this.minorSkill = talisman.getMinorSkill();
    }

    @Override
    public int m_142103_() {
        // One present skill gives 22, both give 44, and none gives 0.
        int height = 0;
        if (!majorSkill.isEmpty()) {
            height += SKILL_ROW_HEIGHT + DESC_SPACING;
        }
        if (!minorSkill.isEmpty()) {
            height += SKILL_ROW_HEIGHT + DESC_SPACING;
        }
        return height;
    }

    @Override
    public int m_142069_(Font font) {
        int maxContent = 0;
        // 计算每个技能文字宽度，取最大值
        if (!majorSkill.isEmpty()) {
            // The 20 px covers the icon column that the name is shifted past.
            int width = 20 + font.m_92852_(majorSkill.skill().getDisplayName());
            if (width > maxContent) maxContent = width;
        }
        if (!minorSkill.isEmpty()) {
            int width = 20 + font.m_92852_(minorSkill.skill().getDisplayName());
            if (width > maxContent) maxContent = width;
        }
        // 用固定描述换行宽度参与计算
        if (DESC_WRAP_WIDTH > maxContent) maxContent = DESC_WRAP_WIDTH;
        // The result is never less than DESC_WRAP_WIDTH + DESC_SPACING = 105.
        return maxContent + DESC_SPACING;
    }

    @Override
    public void m_142440_(Font font, int x, int y, Matrix4f matrix4f, MultiBufferSource.BufferSource bufferSource) {
        // This leading gap matches the one in the image pass, so each name lines up with its icon.
        y += DESC_SPACING;
        if (!majorSkill.isEmpty()) {
            renderSkillDesc(font, x, y, majorSkill.skill(), matrix4f, bufferSource);
            y += SKILL_ROW_HEIGHT + DESC_SPACING;
        }
        if (!minorSkill.isEmpty()) {
            renderSkillDesc(font, x, y, minorSkill.skill(), matrix4f, bufferSource);
        }
    }

    @Override
    public void m_183452_(Font font, int x, int y, GuiGraphics guiGraphics) {
        y += DESC_SPACING;
        if (!majorSkill.isEmpty()) {
            renderSkill(guiGraphics, x, y, majorSkill);
            y += SKILL_ROW_HEIGHT + DESC_SPACING;
        }
        if (!minorSkill.isEmpty()) {
            renderSkill(guiGraphics, x, y, minorSkill);
        }
    }

    private void renderSkillDesc(Font font, int x, int y, AbstractSkill skill, Matrix4f matrix4f, MultiBufferSource.BufferSource bufferSource) {
        // The amount added here is subtracted again in the draw call, so the name lands at the
        // incoming y.
        y += SKILL_ROW_HEIGHT + DESC_SPACING;
        font.m_272077_(skill.getDisplayName(), x + 20, y - SKILL_ROW_HEIGHT - DESC_SPACING, -1, true, matrix4f, bufferSource, Font.DisplayMode.POLYGON_OFFSET, 0, 15728880);
    }

    private void renderSkill(GuiGraphics guiGraphics, int x, int y, JewelSkillSpec jewelSkill) {
        AbstractSkill skill = jewelSkill.skill();

        // 添加色调
        int color = skill.getJewelColor();
        // The packed colour is split into its four channels with FastColor.ARGB32, each is scaled
        // to 0..1, and the result is set as the shader colour so the icon background is tinted.
        RenderSystem.setShaderColor(FastColor.ARGB32.m_13665_(color) / 255f, FastColor.ARGB32.m_13667_(color) / 255f, FastColor.ARGB32.m_13669_(color) / 255f, FastColor.ARGB32.m_13655_(color) / 255f);
        guiGraphics.m_280163_(JewelScreen.SKILL_ICON, x, y, 0.0F, 0.0F, 17, 17, 17, 17); // 图标背景
        // Resets the shader colour to 1 so the tint does not carry into the pip draws or later
        // rendering.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        x += 20;

        // Draws one 8 px pip for each level up to the skill's maximum. Reached levels use the u =
        // 8 half of the 16x8 texture and the rest use u = 0, so level 2 of a max of 3 gives two u
        // = 8 pips and one u = 0 pip.
        for (int k = 1; k <= skill.getMaxLevel(); k++) {
            if (jewelSkill.level() >= k) {
                guiGraphics.m_280163_(JewelScreen.SKILL_COST, x, y + 10, 8.0F, 0.0F, 8, 8, 16, 8); // 花费
            } else {
                guiGraphics.m_280163_(JewelScreen.SKILL_COST, x, y + 10, 0.0F, 0.0F, 8, 8, 16, 8); // 花费
            }
            x += 8;
        }
    }

    /**
     * Carries the talisman whose skills the constructor reads.
     */
    public record Info(Talisman talisman) implements TooltipComponent {}
}
