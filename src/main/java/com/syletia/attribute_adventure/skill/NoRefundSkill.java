/*
 * A skill whose applyEffect does nothing and whose cooldown is zero, valid only for the EMPTY
 * trigger. Its maximum level comes from the constructor, while its names and four description
 * lines come from fixed translation keys.
 */
package com.syletia.attribute_adventure.skill;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Skill with no effect of its own that accepts only EMPTY. Events reads its level for the totem
 * check, the crit factor and the master touch it lends.
 */
public class NoRefundSkill extends AbstractSkill {

    @Deprecated
    protected final int maxLevel;

    public NoRefundSkill(int maxLevel, ResourceLocation identifier) {
        super(identifier);
        this.maxLevel = maxLevel;
    }

    @Override
    public int getJewelColor() {
        return 0XFFFFFFFF;
    }

    @Override
    public int getMaxLevel() {
        // Returns the constructor's value unchecked, so zero or a negative number passes through.
        return maxLevel;
    }

    @Override
    public boolean isValidTrigger(SkillTrigger trigger) {
        // Putting the constant first means a null trigger yields false instead of throwing.
        return SkillTrigger.EMPTY == trigger;
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237115_("skill.no_refund");
    }

    @Override
    public Component getJewelName() {
        return Component.m_237115_("skill.no_refund.jewel");
    }

    @Override
    public List<Component> getDescription() {
        // A general tip and then one line per level from 1 to 3, fixed whatever maxLevel is.
        return List.of(
                Component.m_237115_("skill.no_refund.tip"),
                Component.m_237115_("skill.no_refund.tip.level.1"),
                Component.m_237115_("skill.no_refund.tip.level.2"),
                Component.m_237115_("skill.no_refund.tip.level.3")
        );
    }

    @Override
    public void applyEffect(Player player, @Nullable LivingEntity target, int skillLevel) {
    }

    @Override
    public int getCooldown() {
        return 0;
    }
}
