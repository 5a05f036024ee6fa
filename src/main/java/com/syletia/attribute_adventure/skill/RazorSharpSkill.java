/*
 * Holds a per-level chance, returned by getChance, and otherwise does nothing to the player.
 * applyEffect is empty, only the EMPTY trigger is accepted and the cooldown is 0, so the value
 * only matters where other code reads getChance.
 */
package com.syletia.attribute_adventure.skill;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class RazorSharpSkill extends AbstractSkill {

    @Deprecated
    protected final int maxLevel;

    public RazorSharpSkill(int maxLevel, ResourceLocation identifier) {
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
        // Only EMPTY is accepted, and every other trigger is refused.
        return SkillTrigger.EMPTY == trigger;
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237115_("skill.razor_sharp");
    }

    @Override
    public Component getJewelName() {
        return Component.m_237115_("skill.razor_sharp.jewel");
    }

    @Override
    public List<Component> getDescription() {
        // One general tip, then one key for each of the three levels that getChance tells apart.
        return List.of(
                Component.m_237115_("skill.razor_sharp.tip"),
                Component.m_237115_("skill.razor_sharp.tip.level.1"),
                Component.m_237115_("skill.razor_sharp.tip.level.2"),
                Component.m_237115_("skill.razor_sharp.tip.level.3")
        );
    }

    @Override
    public void applyEffect(Player player, @Nullable LivingEntity target, int skillLevel) {
    }

    @Override
    public int getCooldown() {
        return 0;
    }

    /**
     * Level 2 returns 25 and level 3 returns 50. Level 1 and every other level, including 0, fall
     * to the default of 10.
     */
    public int getChance(int level) {
        return switch (level) {
            case 2 -> 25;
            case 3 -> 50;
            default -> 10;
        };
    }
}
