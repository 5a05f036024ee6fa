/*
 * Builds a tooltip row for an item stack that shows a computed damage number beside a label, and a
 * bar of sharpness stages with an overlay over the used-up part. The constructor reads the Info
 * record once. It keeps the Sharpness and turns the stack's matching main-hand modifier, its
 * enchantment bonus and the local player's attribute value into a fixed string. The Matrix4f pass
 * draws the three text pieces. The GuiGraphics pass draws the background images and then calls
 * renderSharpness, which lays the coloured stage segments out from left to right across BAR_WIDTH
 * pixels.
 */
package com.syletia.attribute_adventure.client.tooltip;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.syletia.attribute_adventure.capability.Sharpness;
import com.syletia.attribute_adventure.client.ClientUtil;
import com.syletia.attribute_adventure.util.SharpnessStage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.joml.Matrix4f;

public class PhysicsTooltip implements ClientTooltipComponent {
    /**
     * Modifiers are matched against this id. Only a matching modifier feeds the shown damage, so a
     * stack without one shows 0.0.
     */
    protected static final UUID BASE_ATTACK_DAMAGE_UUID = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    private static final ResourceLocation BG = AttributeAdventureMod.makeId("textures/gui/sharpness.png");
    private static final Component DAMAGE_TEXT = Component.m_237115_("tooltip.attribute_adventure.mh.attack");

    private static final int BAR_WIDTH = 88;
    private static final int BAR_HEIGHT = 8;
    /**
     * The background is 2 px wider than the bar on each side, which matches the x offsets in
     * renderSharpness: 3 for the background and 5 for the bar.
     */
    public static final int BG_WIDTH = BAR_WIDTH + 4;
    private static final int BG_HEIGHT = 19;
    /**
     * Vertical gap from the top of the background to the bar, added to both fill corners.
     */
    private static final int OFFSET = 9;

    private final Sharpness sharpness;
    private final String damage;

    public PhysicsTooltip(Info info) {
        this.sharpness = info.sharpness();
        ItemStack stack = info.stack();
        double damage = 0;
        // When the stack has no modifiers for this attribute, the loop body never runs and damage
        // stays 0.
        Collection<AttributeModifier> modifiers = stack.m_41638_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_);
        for (AttributeModifier modifier : modifiers) {
            assert modifier != null;
            if (BASE_ATTACK_DAMAGE_UUID.equals(modifier.m_22209_())) {
                // This is an assignment, not an addition, so if several modifiers share the id,
                // the last one seen sets the value.
                damage = modifier.m_22218_() + EnchantmentHelper.m_44833_(stack, MobType.f_21640_);

                // The player's attribute value is added only when a local player exists; otherwise
                // the item-only sum is kept.
                LocalPlayer player = Minecraft.m_91087_().f_91074_;
                if (player != null) {
                    damage += player.m_21172_(Attributes.f_22281_);
                }
            }
        }
        // Stored as the raw double text, so 6.0 + 1.0 + 1.0 becomes "8.0". No rounding is applied.
        this.damage = Double.toString(damage);
    }

    @Override
    public int m_142103_() {
        return ClientUtil.TEXT_HEIGHT;
    }

    @Override
    public int m_142069_(Font font) {
        return 200;
    }

    @Override
    public void m_142440_(Font font, int tooltipX, int tooltipY, Matrix4f matrix4f, MultiBufferSource.BufferSource bufferSource) {
        // The label is centred inside a TEXT_WIDTH-wide area, so a label 20 px narrower than that
        // area starts 10 px in.
        font.m_272077_(DAMAGE_TEXT, tooltipX + (ClientUtil.TEXT_WIDTH - font.m_92852_(DAMAGE_TEXT)) / 2, tooltipY + 6, -1, true, matrix4f, bufferSource, Font.DisplayMode.POLYGON_OFFSET, 0, 15728880);
        // The damage value is centred in a 44 px column that begins right after the label area.
        font.m_271703_(this.damage, tooltipX + ClientUtil.TEXT_WIDTH + (44 - font.m_92895_(this.damage)) / 2, tooltipY + 6, -1, true, matrix4f, bufferSource, Font.DisplayMode.POLYGON_OFFSET, 0, 15728880);
        // The sharpness heading uses the same x offset as the background image drawn in
        // renderSharpness.
        font.m_272077_(Component.m_237115_("tooltip.attribute_adventure.sharpness"), tooltipX + ClientUtil.TEXT_WIDTH_BG + 3, tooltipY, -1, true, matrix4f, bufferSource, Font.DisplayMode.POLYGON_OFFSET, 0, 15728880);
    }

    @Override
    public void m_183452_(Font font, int tooltipX, int tooltipY, GuiGraphics guiGraphics) {
        // Blending is turned on before both images, which share one origin; the second image is
        // drawn over the first.
        RenderSystem.enableBlend();
        guiGraphics.m_280163_(ClientUtil.TEXT_BG, tooltipX, tooltipY, 0.0F, 0.0F, ClientUtil.TEXT_WIDTH_BG, ClientUtil.TEXT_HEIGHT, ClientUtil.TEXT_WIDTH_BG, ClientUtil.TEXT_HEIGHT);
        guiGraphics.m_280163_(ClientUtil.TEXT, tooltipX, tooltipY, 0.0F, 0.0F, ClientUtil.TEXT_WIDTH, ClientUtil.TEXT_HEIGHT, ClientUtil.TEXT_WIDTH, ClientUtil.TEXT_HEIGHT);

        RenderSystem.enableDepthTest(); // 手动恢复被改动的值
        this.renderSharpness(tooltipX, tooltipY, guiGraphics);
    }

    public void renderSharpness(int tooltipX, int tooltipY, GuiGraphics guiGraphics) {
        Sharpness sharpness = this.sharpness;
        List<SharpnessStage> stages = sharpness.getStages();
        int max = sharpness.getMaxSharpness();

        int y = tooltipY + 2;
        int x = tooltipX + ClientUtil.TEXT_WIDTH_BG + 5;
        guiGraphics.m_280163_(BG, tooltipX + ClientUtil.TEXT_WIDTH_BG + 3, y, 0.0F, 0.0F, BG_WIDTH, BG_HEIGHT, BG_WIDTH, BG_HEIGHT);

        float unitWidth = (float) BAR_WIDTH / max;
        int segmentX = x;
        Iterator<SharpnessStage> iterator = stages.iterator();
        while (iterator.hasNext()) {
            SharpnessStage stage = iterator.next();
            int width;
            // Every stage except the last is rounded to whole pixels. The last one takes whatever
            // width is left, so rounding never leaves a gap or runs past the bar's end. For
            // example, with max 400 and stages of 100, 100 and 200 at 0.22 px per point, the
            // widths are 22, 22 and then 88 - 44 = 44.
            if (iterator.hasNext()) {
                width = Math.round(stage.durability() * unitWidth);
            } else {
                width = x + BAR_WIDTH - segmentX;
            }
            guiGraphics.m_280509_(segmentX, y + OFFSET, segmentX + width, y + BAR_HEIGHT + OFFSET, stage.spec().color);
            segmentX += width;
        }
        // Width of the used part, measured from the bar's right end. With max 400 and sharpness
        // 300, round(100 * 0.22) = 22 px are covered at the right.
        int left = Math.round((max - sharpness.getSharpness()) * unitWidth);
        guiGraphics.m_280509_(x + BAR_WIDTH - left, y + OFFSET, x + BAR_WIDTH, y + BAR_HEIGHT + OFFSET, -1442840576);
    }

    /**
     * Passed to the constructor; the stack is read only there.
     */
    public record Info(Sharpness sharpness, ItemStack stack) implements TooltipComponent {}
}
