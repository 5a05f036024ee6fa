/*
 * Draws the jewel and equipment screen for a JewelMenu. It centers a 390x221 panel on screen and
 * adds placeholder icons for empty weapon, armor and talisman spots, level-based frames for empty
 * jewel slots, the player model and a column of attribute values. On the right it shows a clipped
 * list of the player's skills with level pips. The skills capability is looked up once in the
 * constructor; if it is missing, renderSkills does nothing. Mouse scrolling over the list area
 * changes scrollOffset, clampScroll bounds it, and the background pass shifts the skill list by
 * that offset inside a scissor region.
 */
package com.syletia.attribute_adventure.client.gui;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.syletia.attribute_adventure.capability.ITalisman;
import com.syletia.attribute_adventure.capability.PlayerSkills;
import com.syletia.attribute_adventure.client.ClientUtil;
import com.syletia.attribute_adventure.init.AAAttributes;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.inventory.JewelMenu;
import com.syletia.attribute_adventure.inventory.JewelSlot;
import com.syletia.attribute_adventure.util.CapabilityUtil;
import com.google.common.collect.Multimap;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Collection;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.jetbrains.annotations.NotNull;

public class JewelScreen extends AbstractContainerScreen<JewelMenu> {
    private static final ResourceLocation PLAYER_JEWEL_BG = AttributeAdventureMod.makeId("textures/gui/player_jewel.png");
    private static final ResourceLocation HEAD_BG = AttributeAdventureMod.makeId("textures/gui/head_bg.png");
    private static final ResourceLocation CHEST_BG = AttributeAdventureMod.makeId("textures/gui/chest_bg.png");
    private static final ResourceLocation LEG_BG = AttributeAdventureMod.makeId("textures/gui/leg_bg.png");
    private static final ResourceLocation FOOT_BG = AttributeAdventureMod.makeId("textures/gui/foot_bg.png");
    private static final ResourceLocation TALISMAN_BG = AttributeAdventureMod.makeId("textures/gui/talisman.png");
    private static final ResourceLocation SLOT_LV1 = AttributeAdventureMod.makeId("textures/ui/slot_1.png");
    private static final ResourceLocation SLOT_LV2 = AttributeAdventureMod.makeId("textures/ui/slot_2.png");
    private static final ResourceLocation SLOT_LV3 = AttributeAdventureMod.makeId("textures/ui/slot_3.png");
    private static final ResourceLocation SLOT_LV4 = AttributeAdventureMod.makeId("textures/ui/slot_4.png");
    public static final ResourceLocation SKILL_ICON = AttributeAdventureMod.makeId( "textures/gui/skill_icon.png");
    public static final ResourceLocation SKILL_COST = AttributeAdventureMod.makeId( "textures/gui/skill_cost.png");



    /**
     * Only modifiers on the main-hand item whose id equals this UUID count toward the value
     * getAttack shows.
     */
    protected static final UUID BASE_ATTACK_DAMAGE_UUID = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    /**
     * Vertical shift applied to the skill list. clampScroll keeps it at 0 or below once the
     * capability is present, so scrolling moves the list upward.
     */
    private int scrollOffset = 0;
    /**
     * Pixels moved per whole scroll notch. The skill rows themselves are laid out 25 px apart in
     * renderSkills.
     */
    private final int ROW_H = 22;

    /**
     * Used to reach the player for the attribute reads and the model drawing, and for the index
     * compared against inv.f_35977_ in renderEquipment.
     */
    Inventory inv;
    /**
     * Stays null when the player had no skills capability when the screen was built; renderSkills
     * and clampScroll check for that.
     */
    private PlayerSkills cap;




    public JewelScreen(JewelMenu pMenu, Inventory inventory, Component pTitle) {
        super(pMenu, inventory, pTitle);
        this.inv = inventory;
        Player player = inventory.f_35978_;
        PlayerSkills cap = CapabilityUtil.getCapability(player, AACapabilities.PLAYER_SKILLS);
        // A missing capability leaves cap null rather than failing, and the skill list is then
        // skipped.
        if(cap == null){
            return;
        }
        this.cap = cap;
    }



    /**
     * <p>禁用渲染标题</p>
     * @param pGuiGraphics 图形
     * @param pMouseX 鼠标X
     * @param pMouseY 鼠标Y
     */
    @Override
    protected void m_280003_(@NotNull GuiGraphics pGuiGraphics, int pMouseX, int pMouseY) {}


    /**
     * <p>渲染GUI</p>
     * @param graphics 图形
     * @param mouseX 鼠标X
     * @param mouseY 鼠标Y
     */
    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // m_280072_ runs after super has drawn everything, so whatever it draws for the current
        // mouse position appears above the slots and items.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }

    /**
     * <p>渲染背景</p>
     * @param graphics 图形
     * @param partialTick 部分刻
     * @param mouseX 鼠标X
     * @param mouseY 鼠标Y
     */
    @Override
    protected void m_7286_(@NotNull GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        this.m_280273_(graphics);
        // 原始纹理尺寸
        int panelWidth = 390;
        int panelHeight = 221;

        // 计算中心位置
        int left = (this.f_96543_ - panelWidth) / 2;
        int top  = (this.f_96544_ - panelHeight) / 2;
        // Blending is enabled before the panel so transparent pixels in its texture let the screen
        // behind show through.
        RenderSystem.enableBlend();
        graphics.m_280163_(
                PLAYER_JEWEL_BG,
                left, top,        // 屏幕坐标(左, 上)
                0.0F, 0.0F,       // 纹理坐标(u, v)
                panelWidth, panelHeight, // 渲染尺寸
                panelWidth, panelHeight  // 纹理尺寸
        );
        RenderSystem.enableDepthTest();
        // Placeholders and frames are drawn after the panel so they sit on top of it, and before
        // the slot contents that the container screen draws after the background.
        renderEquipment(graphics,left, top);
        renderJewelSlot(graphics);
        // The model is anchored at (left + 150, top + 110) with size 50. The two float arguments
        // are the offsets from (left + 150, top + 40) to the mouse, so the model's pose follows
        // the cursor.
        InventoryScreen.m_274545_(graphics,left + 150,top + 110,50,left + 150 - (float) mouseX,top + 40 - (float) mouseY,inv.f_35978_);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("player_skill.weapon.text"),left + 10,top+6,-1,false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("player_skill.armor.text"),left + 10,top+45,-1,false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("player_skill.charm.text"),left + 10,top+166,-1,false);
        renderPlayerState(graphics, left, top);
        // 开启scissor，裁剪渲染区域
        graphics.m_280588_(left + 291, top + 5, left + 384, top + 215);
        PoseStack pose = graphics.m_280168_();
        // The translation is pushed and popped around renderSkills alone, so scrollOffset shifts
        // only the skill list and nothing drawn before or after it.
        pose.m_85836_();
        pose.m_252880_(0, scrollOffset, 0);

        renderSkills(graphics,left,top);
        pose.m_85849_();
        // 结束scissor
        graphics.m_280618_();
    }

    /**
     * <p>滚动功能</p>
     *
     * @param pMouseX     x
     * @param pMouseY     y
     * @param pDelta      d
     *
     * @return 是否处理了滚动
     */
    @Override
    public boolean m_6050_(double pMouseX, double pMouseY, double pDelta) {
        int left = (this.f_96543_ - 390) / 2;
        int top  = (this.f_96544_ - 221) / 2;
        // Scrolls only while the mouse is over the skill list and then reports the event as
        // handled; anywhere else the event goes to the superclass unchanged.
        if (this.isInside(left, top, pMouseX, pMouseY)) {
            // The product is cast to int, so a delta of 1.0 moves 22 px, -1.0 moves -22 px and a
            // touchpad's 0.5 moves 11 px.
            this.scrollOffset += (int) (pDelta * ROW_H);
            this.clampScroll();
            return true;
        }

        return super.m_6050_(pMouseX, pMouseY, pDelta);
    }

    /**
     * <p>判断鼠标是否在指定范围</p>
     *
     * @param left  左面
     * @param top   顶部
     * @param mouseX  mouseX
     * @param mouseY  mouseY
     * @return boolean
     */
    public boolean isInside(int left, int top, double mouseX, double mouseY) {
        // All four edges are inclusive, and the bounds match the scissor rectangle set in m_7286_.
        return mouseX >= left + 291 && mouseY >= top + 5 && mouseX <= left + 384 && mouseY <= top + 215;
    }

    /**
     * <p>限制滚动范围</p>
     */
    private void clampScroll() {
        if(cap == null) return;
        int ROW_HEIGHT = 26;
        // Each skill counts as 26 px against a 210 px view. Example: 10 skills give 260 px, so min
        // = 210 - 260 = -50 and the offset is held within -50..0. 8 skills give 208 px, which
        // fits, so the offset is reset to 0.
        int contentHeight = cap.getSkills().size() * ROW_HEIGHT;
        int viewHeight = 210;

        if (contentHeight <= viewHeight) {
            this.scrollOffset = 0;
            return;
        }

        int min = viewHeight - contentHeight;
        int max = 0;

        scrollOffset = Mth.m_14045_(scrollOffset, min, max);
    }

    /**
     * <p>渲染技能</p>
     *
     * @param graphics g
     * @param left     左
     * @param top      顶部
     */
    public void renderSkills(GuiGraphics graphics,int left, int top){
        // Without the skills capability there is no list to draw.
        if(cap == null) return;
        // Rows start 5 px inside the clip's left edge (291 + 5 = 296) and 7 px below its top (5 +
        // 7 = 12), then advance 25 px each.
        int xOffset  = left + 296;
        int yOffset = top + 12;
        // Walks the skills in the map's own order, with each skill's current level as the entry's
        // int value.
        for(var entry : cap.getSkills().reference2IntEntrySet()){
            var skill = entry.getKey();
            // The icon is tinted by the skill's jewel color. Each channel is taken from the int in
            // red, green, blue, alpha order and scaled to 0..1, e.g. a channel of 128 becomes 128
            // / 255 ≈ 0.50.
            int color = skill.getJewelColor();
            // 设置shader的color
            RenderSystem.setShaderColor(
                    FastColor.ARGB32.m_13665_(color) / 255f,
                    FastColor.ARGB32.m_13667_(color) / 255f,
                    FastColor.ARGB32.m_13669_(color) / 255f,
                    FastColor.ARGB32.m_13655_(color) / 255f
            );
            graphics.m_280163_(SKILL_ICON,xOffset,yOffset,0,0,17,17,17,17);
            // 还原shader的color
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            graphics.m_280614_(this.f_96547_,skill.getDisplayName(),xOffset + 20,yOffset,-1,false);
            int pipX = xOffset + 20;
            // Draws one 8 px pip per level up to getMaxLevel from a 16x8 texture: u = 8 picks the
            // filled half for levels already reached, u = 0 the empty half. Example: level 2 of
            // max 4 draws two filled then two empty pips. A max level of 0 or less draws none.
            for(int i = 1; i <=  skill.getMaxLevel(); i++){
                if(entry.getIntValue() >= i){
                    graphics.m_280163_(SKILL_COST,pipX,yOffset + 10,8,0,8,8,16,8);
                } else {
                    graphics.m_280163_(SKILL_COST,pipX,yOffset + 10,0,0,8,8,16,8);
                }
                pipX += 8;
            }


            yOffset += 25;
        }
    }

    /**
     * <p>渲染武器栏，盔甲栏，宝石栏</p>
     *
     * @param graphics g
     * @param left     左
     * @param top      顶部
     */
    private void renderEquipment(GuiGraphics graphics, int left, int top){
        // The talisman capability is read with orElse(null), so a missing capability is treated
        // the same as having no talisman.
        ITalisman talisman = inv.f_35978_.getCapability(AACapabilities.PLAYER_TALISMAN).orElse(null);
        // The talisman placeholder appears only while no talisman is present, as without the
        // capability.
        if(talisman == null || !talisman.hasTalisman()){
            graphics.m_280163_(TALISMAN_BG,left + 13,top + 177,0,0,18,18,18,18);
        }
        // Only slots backed by an Inventory are considered; jewel slots and other containers are
        // skipped.
        for(Slot slot : this.m_6262_().f_38839_){
            if(slot.f_40218_ instanceof Inventory){
                int index = slot.m_150661_();
                // The slot whose container index equals inv.f_35977_ shows the short-sword icon
                // while m_6657_() is false for it. It is drawn at the full 18x18 size, without the
                // 1 px inset the armor outlines use.
                if(index == inv.f_35977_ && !slot.m_6657_()){
                    graphics.m_280163_(ClientUtil.SHORT_SWORD,this.f_97735_ + slot.f_40220_,this.f_97736_ + slot.f_40221_,0,0,18,18,18,18);
                }
                // Container indices 36 to 39 get a body-part outline, from feet at 36 to head at
                // 39. Every other index has none and is skipped.
                ResourceLocation bg = switch (index){
                    case 36 -> FOOT_BG;
                    case 37 -> LEG_BG;
                    case 38 -> CHEST_BG;
                    case 39 -> HEAD_BG;
                    default -> null;
                };
                if(bg == null){
                    continue;
                }
                if(!slot.m_6657_()){
                    graphics.m_280163_(bg,this.f_97735_ + slot.f_40220_ + 1,this.f_97736_ + slot.f_40221_ + 1,0,0,14,14,14,14);
                }

            }
        }
    }

    /**
     * Draws a frame behind each JewelSlot for which m_6657_() is false, chosen by the slot's
     * level. Levels 2, 3 and 4 have their own frames; any other value, including 1, 0 or above 4,
     * uses SLOT_LV1.
     */
    private void renderJewelSlot(GuiGraphics graphics) {
        for(Slot slot : this.m_6262_().f_38839_){
            if(slot instanceof JewelSlot jewelSlot){
                if(slot.m_6657_()){
                    continue;
                }
                int level = jewelSlot.getLevel();
                ResourceLocation frame = switch (level) {
                    case 2 -> SLOT_LV2;
                    case 3 -> SLOT_LV3;
                    case 4 -> SLOT_LV4;
                    default -> SLOT_LV1;
                };
                // The 14x14 frame is inset 1 px from the slot position, the same placement the
                // armor outlines use.
                graphics.m_280163_(frame,this.f_97735_ + slot.f_40220_ + 1, this.f_97736_ + slot.f_40221_+ 1, 0,0,14,14,14,14);
            }
        }
    }

    /**
     * <p>渲染属性</p>
     *
     * @param graphics g
     * @param left     左
     * @param top      顶部
     */
    public void renderPlayerState(GuiGraphics graphics, int left, int top){
        // Labels sit at left + 205 and values are right-aligned, with rows 10 px apart. A gap at
        // top + 40 separates the attack block from the defense block.
        graphics.m_280614_(this.f_96547_,Component.m_237115_("player_skill.attack.text"),left + 205,top + 10,-1,false);

        int attack = getAttack();
        this.renderState(graphics,left + 205,top + 20,"player_skill.attack.state",String.valueOf(attack));

        // Attribute values are cast to int, which truncates toward zero: 12.9 shows as 12 and -0.5
        // as 0.
        int crit = (int) inv.f_35978_.m_21133_(AAAttributes.CRITICAL.get());
        MutableComponent critText = Component.m_237110_("tooltip.attribute_adventure.crit_rate", crit);

        graphics.m_280614_(this.f_96547_,Component.m_237115_("player_skill.crit.state"),left + 205,top + 30,-1,false);
        // The crit text is right-aligned to left + 277, 3 px further right than the renderState
        // values, which end at left + 205 + 69 = left + 274.
        graphics.m_280614_(this.f_96547_,critText,left + 277 - f_96547_.m_92852_(critText),top + 30,-1,false);

        graphics.m_280614_(this.f_96547_,Component.m_237115_("player_skill.defense.text"),left + 205,top + 50,-1,false);

        int defense = (int) inv.f_35978_.m_21133_(AAAttributes.DEFENSE.get());

        this.renderState(graphics,left + 205,top + 60,"player_skill.defense.state",String.valueOf(defense));

        int fire = (int) inv.f_35978_.m_21133_(AAAttributes.FIRE_RESISTANCE.get());
        this.renderState(graphics,left + 205,top + 70,"player_skill.resistance.fire.state",String.valueOf(fire));

        int ice = (int) inv.f_35978_.m_21133_(AAAttributes.ICE_RESISTANCE.get());
        this.renderState(graphics,left + 205,top + 80,"player_skill.resistance.ice.state",String.valueOf(ice));

        int water = (int) inv.f_35978_.m_21133_(AAAttributes.WATER_RESISTANCE.get());
        this.renderState(graphics,left + 205,top + 90,"player_skill.resistance.water.state",String.valueOf(water));

        int dragon = (int) inv.f_35978_.m_21133_(AAAttributes.DRAGON_RESISTANCE.get());
        this.renderState(graphics,left + 205,top + 100,"player_skill.resistance.dragon.state",String.valueOf(dragon));

        int lightning = (int) inv.f_35978_.m_21133_(AAAttributes.LIGHTNING_RESISTANCE.get());
        this.renderState(graphics,left + 205,top + 110,"player_skill.resistance.lightning.state",String.valueOf(lightning));

    }

    /**
     * <p>渲染玩家属性</p>
     *
     * @param guiGraphics 图形
     * @param x           x
     * @param y           y
     * @param name        被翻译的名字
     * @param value       属性值
     */
    private void renderState(GuiGraphics guiGraphics,int x,int y,String name,String value){
        guiGraphics.m_280614_(this.f_96547_,Component.m_237115_(name),x,y,-1,false);
        // The value's right edge is held at x + 69: a value 12 px wide starts at x + 57, so
        // numbers of any width line up on the right.
        guiGraphics.m_280056_(this.f_96547_,value,x + 69 - f_96547_.m_92895_(value),y,-1,false);
    }

    /**
     * <p>获取玩家的攻击力</p>
     *
     * @return int 攻击力
     */
    public int getAttack(){
        // Stays 0 unless the main-hand modifiers include one with BASE_ATTACK_DAMAGE_UUID; the
        // player's own value is only added inside that match.
        double attackDamage = 0;
        ItemStack itemStack = inv.f_35978_.m_21205_();
        Multimap<Attribute, AttributeModifier> attributeModifiers = itemStack.m_41638_(EquipmentSlot.MAINHAND);
        Collection<AttributeModifier> modifierCollection = attributeModifiers.get(Attributes.f_22281_);
        for (AttributeModifier modifier : modifierCollection) {
            assert modifier != null;
            if (BASE_ATTACK_DAMAGE_UUID.equals(modifier.m_22209_())) {
                // A match sets the total to the modifier amount plus the enchantment bonus for
                // MobType.f_21640_, then adds the value read from the local player. This is
                // assignment, so if several modifiers matched only the last one counts. Example:
                // amount 5.0, bonus 1.25 and player value 1.0 give 7.25.
                attackDamage = modifier.m_22218_() + EnchantmentHelper.m_44833_(itemStack, MobType.f_21640_);
                // 获取玩家实体（客户端专用）
                LocalPlayer player = Minecraft.m_91087_().f_91074_;
                if (player != null) {
                    // 加上玩家的基础攻击力
                    attackDamage += player.m_21172_(Attributes.f_22281_);
                }
            }
        }


        // The cast truncates, so 7.25 is shown as 7.
        return (int) attackDamage;
    }

}
