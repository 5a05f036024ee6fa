/*
 * Passive skill that adds a flat bonus to one player attribute through a modifier under a fixed
 * UUID and carries the player's health across the change. applyEffect records health, calls
 * removed to clear any old modifier, adds the new one for levels above 0, and writes the recorded
 * health back. removed clears the modifier only when it is present and re-sets health afterwards.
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

public class HealthBoostSkill extends AbstractSkill {
    /**
     * Static and fixed, so removed and the applyEffect of a later call both refer to the same
     * modifier.
     */
    protected static final UUID BASE_HEALTH_BOOST_UUID = UUID.fromString("f3d8a7e2-5b4c-4e9f-8a1d-2c7f9e5d1b3a");

    @Deprecated
    protected final int maxLevel;

    public HealthBoostSkill(int maxLevel, ResourceLocation identifier) {
        super(identifier);
        this.maxLevel = maxLevel;
    }

    @Override
    public int getJewelColor() {
        return 0xFF4CAF50;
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
        return Component.m_237115_("skill.health_boost");
    }

    @Override
    public Component getJewelName() {
        return Component.m_237115_("skill.health_boost.jewel");
    }

    @Override
    public List<Component> getDescription() {
        return List.of(
                Component.m_237115_("skill.health_boost.tip"),
                Component.m_237115_("skill.health_boost.tip.level.1"),
                Component.m_237115_("skill.health_boost.tip.level.2"),
                Component.m_237115_("skill.health_boost.tip.level.3")
        );
    }

    @Override
    public void applyEffect(Player player, @Nullable LivingEntity target, int skillLevel) {
        AttributeInstance attribute = player.m_21051_(Attributes.f_22276_);
        // A player without this attribute is left unchanged, and health is not touched either.
        if (attribute == null) return;
        // getHealthBoost returns 5 even for level 0, so the add below tests skillLevel itself
        // rather than this value.
        int healthBoost = getHealthBoost(skillLevel);
        // Removing first keeps re-application from stacking a second modifier under the same UUID.
        // Health is kept across it and set again once the new maximum stands, so it is clamped to
        // that maximum only.
        float health = player.m_21223_();
        removed(player);
        // Level 0 or a negative level leaves the modifier off after removed, so such a call just
        // clears the bonus.
        if (skillLevel > 0) {
            attribute.m_22125_(new AttributeModifier(
                    BASE_HEALTH_BOOST_UUID,
                    "skill.health_boost",
                    healthBoost,
                    AttributeModifier.Operation.ADDITION
            ));
        }
        player.m_21153_(health);
    }

    @Override
    public void removed(Player player) {
        AttributeInstance attribute = player.m_21051_(Attributes.f_22276_);
        if (attribute == null) return;
        // Removal and the health reset happen only when the modifier exists, so calling this on a
        // player without the bonus leaves health alone.
        if (attribute.m_22111_(BASE_HEALTH_BOOST_UUID) != null) {
            attribute.m_22120_(BASE_HEALTH_BOOST_UUID);
            // re-set health so it is clamped to the lowered maximum
            player.m_21153_(player.m_21223_());
        }
    }


    @Override
    public int getCooldown() {
        return 0;
    }

    /**
     * Static, so it can be read without an instance. Level 2 gives 10 and level 3 gives 20. Level
     * 1, level 0 and every other level fall to 5.
     */
    public static int getHealthBoost(int level) {
        return switch (level) {
            case 2 -> 10;
            case 3 -> 20;
            default -> 5;
        };
    }
}
