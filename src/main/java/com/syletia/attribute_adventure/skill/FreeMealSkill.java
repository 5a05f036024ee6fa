/*
 * Holds a per-level chance, returned by getNoConsumeChance, and otherwise does nothing to the
 * player. Only the EMPTY trigger is accepted.
 */
package com.syletia.attribute_adventure.skill;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class FreeMealSkill extends AbstractSkill {

    @Deprecated
    protected final int maxLevel;

    public FreeMealSkill(int maxLevel, ResourceLocation identifier) {
        super(identifier);
        this.maxLevel = maxLevel;
    }

    @Override
    public int getJewelColor() {
        return 0XFFE6E570;
    }

    @Override
    public int getMaxLevel() {
        return maxLevel;
    }

    @Override
    public boolean isValidTrigger(SkillTrigger trigger) {
        return SkillTrigger.EMPTY == trigger;
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237115_("skill.free_meal");
    }

    @Override
    public Component getJewelName() {
        return Component.m_237115_("skill.free_meal.jewel");
    }

    @Override
    public List<Component> getDescription() {
        // One general tip, then one key for each of levels 1 to 3.
        return List.of(
                Component.m_237115_("skill.free_meal.tip"),
                Component.m_237115_("skill.free_meal.tip.level.1"),
                Component.m_237115_("skill.free_meal.tip.level.2"),
                Component.m_237115_("skill.free_meal.tip.level.3")
        );
    }

    @Override
    public void applyEffect(Player player, @Nullable LivingEntity target, int skillLevel) {
    }

    @Override
    public int getCooldown() {
        return 0;
    }

    public int getNoConsumeChance(int level) {
        // Whole numbers, not fractions. Level 2 gives 25 and level 3 gives 45. Level 1, level 0
        // and anything from 4 up all give 10.
        return switch (level) {
            case 2 -> 25;
            case 3 -> 45;
            default -> 10;
        };
    }
}
