/*
 * Holds a per-level critical factor that callers read through getCritFactor. The skill does
 * nothing to the player, and its three level tips match the three levels the table tells apart.
 */
package com.syletia.attribute_adventure.skill;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Skill with no effect of its own. applyEffect is empty and EMPTY is the only trigger it accepts.
 * Its per-level value comes from getCritFactor.
 */
public class CriticalSkill extends AbstractSkill {

    @Deprecated
    protected final int maxLevel;

    public CriticalSkill(int maxLevel, ResourceLocation identifier) {
        super(identifier);
        this.maxLevel = maxLevel;
    }

    @Override
    public int getJewelColor() {
        return 0xFFec74b8;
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
        return Component.m_237115_("skill.critical");
    }

    @Override
    public Component getJewelName() {
        return Component.m_237115_("skill.critical.jewel");
    }

    @Override
    public List<Component> getDescription() {
        // One general tip, then one key for each of levels 1 to 3.
        return List.of(
                Component.m_237115_("skill.critical.tip"),
                Component.m_237115_("skill.critical.tip.level.1"),
                Component.m_237115_("skill.critical.tip.level.2"),
                Component.m_237115_("skill.critical.tip.level.3")
        );
    }

    @Override
    public void applyEffect(Player player, @Nullable LivingEntity target, int skillLevel) {
    }

    @Override
    public int getCooldown() {
        return 0;
    }

    public float getCritFactor(int level) {
        // Level 1, level 0, negative levels and anything above 3 all fall to the default of 1.3.
        // Level 4 therefore returns the same factor as level 1, and level 3 gives 1.4.
        return switch (level) {
            case 2 -> 1.35f;
            case 3 -> 1.4f;
            default -> 1.3f;
        };
    }
}
