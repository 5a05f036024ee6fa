/*
 * A one-second eaten consumable that grants a fixed skill at a fixed level for a limited time.
 * When use finishes on the server for a ServerPlayer, it stores the skill, the level and an expiry
 * game tick in the temporary skill capability. It then has Events recalculate the player's skills.
 * One item is consumed on both sides.
 */
package com.syletia.attribute_adventure.item;

import com.syletia.attribute_adventure.capability.ITemporarySkill;
import com.syletia.attribute_adventure.capability.PlayerSkills;
import com.syletia.attribute_adventure.event.Events;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.skill.AbstractSkill;
import com.syletia.attribute_adventure.util.CapabilityUtil;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class SkillFruitItem extends MHPropsItem {

    private final AbstractSkill skill;
    private final int skillLevel;
    /**
     * Length of the granted skill in seconds, separate from the one-second use time passed to the
     * superclass.
     */
    private final int durationSeconds;

    public SkillFruitItem(AbstractSkill skill, int level, int durationSeconds, Item.Properties props) {
        super(1, props);
        this.skill = skill;
        this.skillLevel = level;
        this.durationSeconds = durationSeconds;
    }

    public int getColor(int tintIndex) {
        // Tint layer 0 takes the skill's jewel color; every other layer gets -1.
        return tintIndex == 0 ? skill.getJewelColor() : -1;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // The name ignores the stack and combines the skill's jewel name with the fixed level.
        return Component.m_237110_("item.attribute_adventure.skill_fruit", skill.getJewelName(), skillLevel);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.f_46443_ && entity instanceof ServerPlayer player) {
            ITemporarySkill tempCap = CapabilityUtil.getCapability(player, AACapabilities.TEMPORARY_SKILL);
            if (tempCap != null) {
                // E.g. game time 1000 and 30 seconds give expiry tick 1600; 20L keeps the product
                // in long arithmetic.
                long expiryTick = level.m_46467_() + durationSeconds * 20L;
                tempCap.set(skill, skillLevel, expiryTick);

                // Recalculation runs only after the temporary skill was set.
                PlayerSkills skillCap = CapabilityUtil.getCapability(player,AACapabilities.PLAYER_SKILLS);
                if (skillCap != null){
                    Events.recalculatePlayerSkills(player,skillCap);
                }
            }
        }
        stack.m_41774_(1);
        return stack;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.EAT;
    }

}
