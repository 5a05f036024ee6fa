/*
 * Holds a per-level time value, returned by getTime, and otherwise does nothing to the player. It
 * accepts only the EMPTY trigger and has no cooldown.
 */
package com.syletia.attribute_adventure.skill;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class ProtectivePolishSkill extends AbstractSkill {

    @Deprecated
    protected final int maxLevel;

    public ProtectivePolishSkill(int maxLevel, ResourceLocation identifier) {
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
        return Component.m_237115_("skill.protective_polish");
    }

    @Override
    public Component getJewelName() {
        return Component.m_237115_("skill.protective_polish.jewel");
    }

    @Override
    public List<Component> getDescription() {
        // One general tip, then one key for each of levels 1 to 3.
        return List.of(
                Component.m_237115_("skill.protective_polish.tip"),
                Component.m_237115_("skill.protective_polish.tip.level.1"),
                Component.m_237115_("skill.protective_polish.tip.level.2"),
                Component.m_237115_("skill.protective_polish.tip.level.3")
        );
    }

    @Override
    public void applyEffect(Player player, @Nullable LivingEntity target, int skillLevel) {
    }

    @Override
    public int getCooldown() {
        return 0;
    }

    public int getTime(int level) {
        // Grows by 30 per level: level 2 gives 60 and level 3 gives 90. Level 1, level 0 and
        // anything above 3 give 30, so level 4 returns the same as level 1.
        return switch (level) {
            case 2 -> 60;
            case 3 -> 90;
            default -> 30;
        };
    }
}
