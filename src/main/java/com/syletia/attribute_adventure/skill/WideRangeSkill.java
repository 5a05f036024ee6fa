/*
 * A passive skill with no direct effect of its own, since applyEffect is empty; it instead exposes
 * a range and an effect ratio for levels 1 to 5 through getRange and getEffectRatio. It reports a
 * white jewel colour, no cooldown, and a description of one general tip followed by five per-level
 * tips.
 */
package com.syletia.attribute_adventure.skill;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class WideRangeSkill extends AbstractSkill {
    /**
     * Returned as-is by getMaxLevel, but the range and ratio tables only cover levels 1 to 5
     * whatever this holds.
     */
    @Deprecated
    protected final int maxLevel;

    public WideRangeSkill(int maxLevel, ResourceLocation identifier) {
        super(identifier);
        this.maxLevel = maxLevel;
    }

    @Override
    public int getJewelColor() {
        return 0xFF_FFFFFF;
    }

    @Override
    public int getMaxLevel() {
        return maxLevel;
    }

    @Override
    public boolean isValidTrigger(SkillTrigger trigger) {
        // Accepts only PASSIVE, so any other trigger, including null, returns false.
        return SkillTrigger.PASSIVE == trigger;
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237115_("skill.wide_range");
    }

    @Override
    public Component getJewelName() {
        return Component.m_237115_("skill.wide_range.jewel");
    }

    @Override
    public List<Component> getDescription() {
        return List.of(
                Component.m_237115_("skill.wide_range.tip"),
                Component.m_237115_("skill.wide_range.tip.level.1"),
                Component.m_237115_("skill.wide_range.tip.level.2"),
                Component.m_237115_("skill.wide_range.tip.level.3"),
                Component.m_237115_("skill.wide_range.tip.level.4"),
                Component.m_237115_("skill.wide_range.tip.level.5")
        );
    }

    @Override
    public void applyEffect(Player player, @Nullable LivingEntity entity, int skillLevel) {

    }

    @Override
    public int getCooldown() {
        return 0;
    }

    //有效范围
    public double getRange(int level) {
        // Range grows by 4 per level, so level 3 gives 12; any level outside 1 to 5, including 0
        // or negatives, gives 0.
        return switch (level) {
            case 1 -> 4;
            case 2 -> 8;
            case 3 -> 12;
            case 4 -> 16;
            case 5 -> 20;
            default -> 0;
        };
    }

    //在有效范围内提供多少比例的效果
    public double getEffectRatio(int level) {
        // The ratio steps up every two levels, so level 2 gives 0.33, level 4 gives 0.67 and level
        // 5 gives full effect; any other level gives 0.
        return switch (level) {
            case 1, 2 -> 0.33;
            case 3, 4 -> 0.67;
            case 5 -> 1.00;
            default -> 0.00;
        };
    }
}
