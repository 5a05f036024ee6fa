/*
 * Holds a per-level chance, returned by getChance, and otherwise does nothing to the player. It
 * accepts only the EMPTY trigger and has no cooldown.
 */
package com.syletia.attribute_adventure.skill;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class MasterTouchSkill extends AbstractSkill {

    @Deprecated
    protected final int maxLevel;

    public MasterTouchSkill(int maxLevel, ResourceLocation identifier) {
        super(identifier);
        this.maxLevel = maxLevel;
    }

    @Override
    public int getJewelColor() {
        return 0XFFFFFFFF;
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
        return Component.m_237115_("skill.master_touch");
    }

    @Override
    public Component getJewelName() {
        return Component.m_237115_("skill.master_touch.jewel");
    }

    @Override
    public List<Component> getDescription() {
        // One general tip, then one key for each of levels 1 to 3.
        return List.of(
                Component.m_237115_("skill.master_touch.tip"),
                Component.m_237115_("skill.master_touch.tip.level.1"),
                Component.m_237115_("skill.master_touch.tip.level.2"),
                Component.m_237115_("skill.master_touch.tip.level.3")
        );
    }

    @Override
    public void applyEffect(Player player, @Nullable LivingEntity target, int skillLevel) {
    }

    @Override
    public int getCooldown() {
        return 0;
    }

    public int getChance(int level) {
        // Whole numbers that double with each level: level 2 gives 40 and level 3 gives 80. Level
        // 1, level 0 and any level above 3 all return 20.
        return switch (level) {
            case 2 -> 40;
            case 3 -> 80;
            default -> 20;
        };
    }
}
