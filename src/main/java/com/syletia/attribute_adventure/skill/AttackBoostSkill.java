/*
 * Passive skill that raises the player's attack damage attribute by a flat amount per level and,
 * from level 4, by an extra total-multiply modifier. applyEffect clears its own two modifiers and
 * re-adds them for the given level, and removed, reached through onDetached, clears them. Both
 * find the modifiers by the two fixed UUIDs.
 */
package com.syletia.attribute_adventure.skill;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class AttackBoostSkill extends AbstractSkill
{
    /**
     * Fixed ids let removed find and delete exactly the modifiers that applyEffect added.
     */
    protected final static UUID BASE_ATTACK_BOOST_UUID = UUID.fromString("e24e7403-9579-4980-bb24-fd817fc55700");
    protected final static UUID BASE_ATTACK_MULTIPLY_UUID = UUID.fromString("a0193c2d-93e6-4fa2-9034-11270c216236");

    @Deprecated
    protected final int maxLevel;

    /**
     * The max level passed in here is what getMaxLevel reports.
     */
    public AttackBoostSkill(int maxLevel , ResourceLocation identifier) {
        super(identifier);
        this.maxLevel = maxLevel;
    }

    @Override
    public int getJewelColor() {
        return 0xFFFF2500;
    }

    @Override
    public int getMaxLevel() {
        return maxLevel;
    }

    @Override
    public boolean isValidTrigger(SkillTrigger trigger) {
        return SkillTrigger.PASSIVE == trigger;
    }


    @Override
    public Component getDisplayName() {
        return Component.m_237115_("skill.attack_boost");
    }

    @Override
    public List<Component> getDescription() {
        // One general tip line, followed by one line for each level from 1 to 7.
        return List.of(
                Component.m_237115_("skill.attack_boost.tip"),
                Component.m_237115_("skill.attack_boost.tip.level.1"),
                Component.m_237115_("skill.attack_boost.tip.level.2"),
                Component.m_237115_("skill.attack_boost.tip.level.3"),
                Component.m_237115_("skill.attack_boost.tip.level.4"),
                Component.m_237115_("skill.attack_boost.tip.level.5"),
                Component.m_237115_("skill.attack_boost.tip.level.6"),
                Component.m_237115_("skill.attack_boost.tip.level.7")
        );
    }

    @Override
    public void applyEffect(Player player, @Nullable LivingEntity entity, int skillLevel) {
        // A player without an attack damage attribute gets nothing.
        AttributeInstance ad = player.m_21051_(Attributes.f_22281_);
        if(ad == null) return;
        // Clearing first keeps repeated calls from stacking; the attribute instance rejects a
        // modifier whose UUID is already present.
        this.removed(player);
        int ap = getAttack(skillLevel);
        // Level 0 or below only clears. Level 6 adds a flat +9 and a MULTIPLY_TOTAL of 0.08, so
        // the total after additions is scaled by 1.08; levels 1 to 3 still add the multiply
        // modifier, with amount 0.
        if(skillLevel > 0) {
            ad.m_22125_(new AttributeModifier(BASE_ATTACK_BOOST_UUID, "skill.attack_boost", ap, AttributeModifier.Operation.ADDITION));
            ad.m_22125_(new AttributeModifier(BASE_ATTACK_MULTIPLY_UUID, "skill.attack_boost.1", getMultiply(skillLevel), AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }

    @Override
    public void removed(Player player) {
        AttributeInstance ad = player.m_21051_(Attributes.f_22281_);
        if(ad == null) return;
        if(ad.m_22111_(BASE_ATTACK_BOOST_UUID) != null)
            ad.m_22120_(BASE_ATTACK_BOOST_UUID);
        if(ad.m_22111_(BASE_ATTACK_MULTIPLY_UUID) != null)
            ad.m_22120_(BASE_ATTACK_MULTIPLY_UUID);

    }

    @Override
    public int getCooldown() {
        return 0;
    }

    /**
     * Flat bonus per level: 3, 6, 9, 7, 8, 9 and 10 for levels 1 through 7, and 0 for any other
     * level.
     */
    public int getAttack(int level) {
        switch (level) {
            case 1 -> {
                return 3;
            }
            case 2 -> {
                return 6;
            }
            case 3 -> {
                return 9;
            }
            case 4 -> {
                return 7;
            }
            case 5 -> {
                return 8;
            }
            case 6 -> {
                return 9;
            }
            case 7 -> {
                return 10;
            }
        }
        return 0;
    }

    /**
     * Gives a multiplier amount only for levels 4 to 7; every other level gives 0.
     */
    public float getMultiply(int level){
        return switch (level){
            case 4 -> 0.05f;
            case 5 -> 0.06f;
            case 6 -> 0.08f;
            case 7 -> 0.1f;
            default -> 0f;
        };
    }
}
