/*
 * Passive skill whose only per-level output is the fraction from getDamageReduction. applyEffect
 * leaves the player untouched, so the reduction only matters where other code reads this table.
 */
package com.syletia.attribute_adventure.skill;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DivineBlessingSkill extends AbstractSkill {

    @Deprecated
    protected final int maxLevel;

    public DivineBlessingSkill(int maxLevel, ResourceLocation identifier) {
        super(identifier);
        this.maxLevel = maxLevel;
    }

    @Override
    public int getJewelColor() {
        return 0xFF4D98EF;
    }

    @Override
    public int getMaxLevel() {
        return maxLevel;
    }

    @Override
    public boolean isValidTrigger(SkillTrigger trigger) {
        // It accepts PASSIVE, as CriticalBoostSkill and HealthBoostSkill do, even though
        // applyEffect here changes nothing.
        return SkillTrigger.PASSIVE == trigger;
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237115_("skill.divine_blessing");
    }

    @Override
    public Component getJewelName() {
        return Component.m_237115_("skill.divine_blessing.jewel");
    }

    @Override
    public List<Component> getDescription() {
        // One general tip, then one key for each of levels 1 to 5, matching the cases of
        // getDamageReduction.
        return List.of(
                Component.m_237115_("skill.divine_blessing.tip"),
                Component.m_237115_("skill.divine_blessing.tip.level.1"),
                Component.m_237115_("skill.divine_blessing.tip.level.2"),
                Component.m_237115_("skill.divine_blessing.tip.level.3"),
                Component.m_237115_("skill.divine_blessing.tip.level.4"),
                Component.m_237115_("skill.divine_blessing.tip.level.5")
        );
    }

    @Override
    public void applyEffect(Player player, @Nullable LivingEntity target, int skillLevel) {
    }

    @Override
    public int getCooldown() {
        return 0;
    }

    public double getDamageReduction(int skillLevel) {
        // Returns a fraction: level 1 gives 0.15 and level 2 gives 0.3. Levels 4 and 5 both give
        // 0.6. Level 0 or any level past 5 gives 0, whereas most other tables in this package fall
        // back to their level 1 value.
        return switch (skillLevel) {
            case 1 -> 0.15;
            case 2 -> 0.3;
            case 3 -> .5;
            case 4 -> .6;
            case 5 -> .6;
            default -> 0;
        };
    }
}
