/*
 * Shows a read-only table of the player's skills: one row per skill with its name and current
 * level, then six columns with the level each equipped item grants, under the header icons in
 * IMAGE. m_7856_ builds this from the player's capabilities into skills, filling list in the same
 * order so a hovered row number can be turned back into a skill for its tooltip. Rendering draws
 * the background and header, then the rows clipped to a 120 px band and shifted by scrollOffset.
 * Mouse scrolling over the widget changes that offset and clampScroll bounds it.
 */
package com.syletia.attribute_adventure.client.gui;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.syletia.attribute_adventure.capability.PlayerSkills;
import com.syletia.attribute_adventure.capability.Skills;
import com.syletia.attribute_adventure.client.ClientUtil;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.skill.AbstractSkill;
import com.syletia.attribute_adventure.util.CapabilityUtil;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import it.unimi.dsi.fastutil.objects.Reference2ObjectLinkedOpenHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

/**
 * <h2>RPG技能界面</h2>
 * <p>使用屏幕技术实现</p>
 */
public class SkillScreen extends Screen {
    // 数字控件
    private SkillWidget widget;
    // x && y
    private int x,y;

    /**
     * Shift applied to the rows. clampScroll keeps it between viewHeight minus the content height
     * and 0.
     */
    private int scrollOffset = 0;
    /**
     * One value shared by renderSkill's row spacing, clampScroll's content height, the widget and
     * the scroll step.
     */
    private final int ROW_H = 22;

    private PlayerSkills cap;
    /**
     * Holds the same skills in the same order as the keys of skills, so index n is the skill on
     * row n.
     */
    private final List<AbstractSkill> list = new ArrayList<>();

    public SkillScreen(){
        super(Component.m_237119_());
    }
    /**
     * A linked map, so iteration follows insertion order, which matches list. Each value holds six
     * levels in displayOrder.
     */
    private Reference2ObjectLinkedOpenHashMap<AbstractSkill, List<Integer>> skills = new Reference2ObjectLinkedOpenHashMap<>();
    /**
     * 背景
     */
    public static final ResourceLocation BG =
            AttributeAdventureMod.makeId("textures/gui/skill_bg.png");

    /**
     * Column header icons, one per entry of displayOrder in m_7856_ and in the same order, so the
     * sixth column, OFFHAND, sits under TALISMAN_ICON.
     */
    public static final ResourceLocation[] IMAGE = {
            ClientUtil.SHORT_SWORD,ClientUtil.HEAD_ICON,ClientUtil.CHEST_ICON,ClientUtil.LEG_ICON,
            ClientUtil.BOOTS_ICON, ClientUtil.TALISMAN_ICON
    };

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // 获取技能数据
        Minecraft mc = Minecraft.m_91087_();
        if(mc.f_91074_ == null){
            return;
        }
        LocalPlayer player = mc.f_91074_;
        PlayerSkills cap =
                CapabilityUtil.getCapability(player, AACapabilities.PLAYER_SKILLS);
        if(cap == null){
            return;
        }
        // Both collections are cleared first so that running m_7856_ again rebuilds the rows
        // instead of appending duplicates.
        this.skills.clear();
        this.list.clear();

        // 获取装备槽数据
        this.cap = cap;
        for(var entry : cap.getSkills().reference2IntEntrySet()){
            List<Integer> levels = new ArrayList<>();

            // 遍历装备槽
            EquipmentSlot[] displayOrder = {
                    EquipmentSlot.MAINHAND, EquipmentSlot.HEAD,
                    EquipmentSlot.CHEST, EquipmentSlot.LEGS,
                    EquipmentSlot.FEET, EquipmentSlot.OFFHAND
            };
            // Each slot adds exactly one value, so every row has six entries lined up with the
            // header icons.
            for(EquipmentSlot slot : displayOrder){
                ItemStack stack = player.m_6844_(slot);
                // An empty stack, or one without the SKILLS capability, contributes 0, which
                // renderSkill leaves blank.
                if(stack.m_41619_()){
                    levels.add(0);
                    continue;
                }
                Skills stackCap =
                        CapabilityUtil.getCapability(stack,AACapabilities.SKILLS);
                if(stackCap == null){
                    levels.add(0);
                    continue;
                }
                var skill = entry.getKey();
                // The item's level is capped at the skill's maximum: 7 on a skill with max 5 is
                // stored as 5.
                levels.add(Math.min(stackCap.getLevel(entry.getKey()),skill.getMaxLevel()));
            }
            this.list.add(entry.getKey());
            this.skills.put(entry.getKey(),levels);
        }
        // 初始化数据
        this.x = (this.f_96543_ - 340) / 2;
        this.y = (this.f_96544_ - 180) / 2;
        // The widget is built from skills.size() and ROW_H, the same row count and height used for
        // the drawn rows.
        this.widget = new SkillWidget(this.x + 15,this.y + 42,skills.size(),7,35,ROW_H)
                .setGap(4);

    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        // 启用混合
        RenderSystem.enableBlend();

        // 背景
        graphics.blitNineSlicedSized(BG,x,y,340,180,22,29,54,59,0,0,54,59);
        RenderSystem.disableBlend();

        PoseStack stack = graphics.m_280168_();
        renderImage(graphics,this.x,this.y);

        // 开启scissor，裁剪渲染区域
        graphics.m_280588_(x,y + 40,x + 340,y + 160);
        stack.m_85836_();
        graphics.m_280168_().m_252880_(0,scrollOffset,0);

        // The widget receives the same offset as the pose translation and is drawn at the end of
        // renderSkill, inside the translated pose.
        widget.setOffset(0,scrollOffset);

        renderSkill(graphics,this.x,this.y);
        stack.m_85849_();
        // 结束scissor
        graphics.m_280618_();
        // 鼠标悬浮
        if(widget.isInside(mouseX,mouseY)){
            widget.highlightRow(graphics,widget.getRow(mouseY));
            var skill = this.list.get(widget.getRow(mouseY));
            List<Component> components = skill.getDescription();
            if(!components.isEmpty()){
                graphics.m_280677_(this.f_96547_,components, Optional.empty(),mouseX,mouseY);
            }
        }

        // Super runs last, so anything it draws lands above the table and the tooltip.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public boolean m_6050_(double pMouseX, double pMouseY, double pDelta) {
        // Scroll events outside the widget pass to the superclass. Inside it, the offset moves by
        // the scaled delta and the event is reported handled.
        if(!widget.isInside(pMouseX,pMouseY)){
            return super.m_6050_(pMouseX, pMouseY, pDelta);
        }
        // One notch moves 22 px; a touchpad's smaller delta moves a part of that.
        this.scrollOffset += (int) (pDelta * ROW_H);
        this.clampScroll();
        return true;
    }

    /**
     * <p>限制滚动范围</p>
     */
    private void clampScroll() {
        // Rows are 22 px, as drawn. Example: 6 skills give 6 * 22 = 132 > 120, so the offset stays
        // within -12..0.
        int contentHeight = skills.size() * ROW_H;
        int viewHeight = 120;

        if (contentHeight <= viewHeight) {
            scrollOffset = 0;
            return;
        }

        int min = viewHeight - contentHeight;
        int max = 0;

        scrollOffset = Mth.m_14045_(scrollOffset, min, max);
    }


    /**
     * 渲染图像
     * @param graphics 图像
     * @param x x坐标
     * @param y y坐标
     */
    public void renderImage(GuiGraphics graphics, int x,int y){
        int xOffset = x + 10;
        int yOffset = y + 15;
        // The title sits at (x + 20, y + 25). Icons start at x + 120 and step 35 px, so each 28 px
        // icon lies within the 35 px cell renderSkill starts at x + 118; e.g. the second icon
        // spans x + 155..183 inside cell x + 153..188.
        graphics.m_280614_(this.f_96547_,Component.m_237115_("gui.attribute_adventure.skill"),
        xOffset + 10,yOffset + 10,-1,false);
        xOffset += 110;
        for (var resourceLocation : IMAGE) {
            graphics.m_280163_(resourceLocation, xOffset, yOffset
                    , 0, 0, 28, 28, 28, 28);
            xOffset += 35;
        }
    }

    /**
     * <p>渲染技能</p>
     *
     * @param graphics g
     * @param x        x
     * @param y        y
     */
    public void renderSkill(GuiGraphics graphics, int x, int y){
        assert this.cap != null;
        Font font = this.f_96547_;
        // The name is drawn at x + 20, the current level at x + 90 and the level cells from x +
        // 118. Rows start at y + 50 and step ROW_H.
        int xOffset  = x + 20;
        int yOffset = y + 50;

        for(var entry : skills.reference2ObjectEntrySet()){
            int cellX = x + 118;
            graphics.m_280614_(font,entry.getKey().getDisplayName(),
                    xOffset,yOffset,-1,false);
            // The level shown is the capability's level capped at the skill's maximum.
            int skillLv = Math.min(cap.getLevel(entry.getKey()),entry.getKey().getMaxLevel());
            graphics.m_280614_(font,Component.m_237110_("skill.level",skillLv),xOffset + 70,yOffset,-1, false);
            for(var value : entry.getValue()){
                // Levels of 0 leave the cell empty.
                if(value > 0){
                    // 绘制居中文字
                    String text = String.valueOf(value);
                    int textWidth = font.m_92895_(text);
                    // 居中计算：格子起始x + (格子宽度 - 文字宽度) / 2
                    int textX = cellX + (35 - textWidth) / 2;
                    graphics.m_280056_(font, text, textX, yOffset,-1, false);
                }
                cellX += 35;
            }

            yOffset += ROW_H;
        }
        // The widget is drawn after the rows, while the scroll translation and scissor are still
        // active.
        widget.render(graphics);
    }

}
