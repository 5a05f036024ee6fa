/*
 * Holds a per-level speed multiplier, returned by getSpeedMultiplier, and otherwise does nothing
 * to the player. It accepts only the EMPTY trigger and has no cooldown.
 */
package com.syletia.attribute_adventure.skill;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class SpeedEatingSkill extends AbstractSkill {

    @Deprecated
    protected final int maxLevel;

    public SpeedEatingSkill(int maxLevel, ResourceLocation identifier) {
        super(identifier);
        this.maxLevel = maxLevel;
    }

    @Override
    public int getJewelColor() {
        return 0XFFFF9800;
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
        return Component.m_237115_("skill.speed_eating");
    }

    @Override
    public Component getJewelName() {
        return Component.m_237115_("skill.speed_eating.jewel");
    }

    @Override
    public List<Component> getDescription() {
        // One general tip, then one key for each of levels 1 to 3.
        return List.of(
                Component.m_237115_("skill.speed_eating.tip"),
                Component.m_237115_("skill.speed_eating.tip.level.1"),
                Component.m_237115_("skill.speed_eating.tip.level.2"),
                Component.m_237115_("skill.speed_eating.tip.level.3")
        );
    }

    @Override
    public void applyEffect(Player player, @Nullable LivingEntity target, int skillLevel) {
    }

    @Override
    public int getCooldown() {
        return 0;
    }

    public float getSpeedMultiplier(int level) {
        // Level 2 gives 1.25 and level 3 gives 1.45. Level 1, level 0 and any level above 3 all
        // fall to 1.1, so a level beyond the table never goes past 1.45.
        return switch (level) {
            case 2 -> 1.25f;
            case 3 -> 1.45f;
            default -> 1.1f;
        };
    }
}
