/*
 * Passive skill that raises the player's CRITICAL attribute by a flat amount per level.
 * applyEffect first calls removed to drop any earlier modifier, then adds one under the fixed
 * UUID, so calling it again with a new level replaces the bonus instead of stacking it.
 * getCritical supplies the amount, and a level outside 1 to 7 yields 0, so no modifier is added
 * and the call simply clears the bonus.
 */
package com.syletia.attribute_adventure.skill;

import com.syletia.attribute_adventure.init.AAAttributes;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;

public class CriticalBoostSkill extends AbstractSkill {

    /**
     * Static and fixed, so removed can find the modifier that applyEffect added no matter which
     * instance or which call added it.
     */
    protected static final UUID BASE_CRITICAL_BOOST_UUID = UUID.fromString("e24e7403-9579-4980-bb24-fd817fc55700");
    @Deprecated
    protected final int maxLevel;

    public CriticalBoostSkill(int maxLevel, ResourceLocation identifier) {
        super(identifier);
        this.maxLevel = maxLevel;
    }

    @Override
    public int getJewelColor() {
        return 0xFFEC74B8;
    }

    @Override
    public int getMaxLevel() {
        return maxLevel;
    }

    @Override
    public boolean isValidTrigger(SkillTrigger trigger) {
        // Only PASSIVE is accepted, and every other trigger, EMPTY included, is refused.
        return SkillTrigger.PASSIVE == trigger;
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237115_("skill.critical_boost");
    }

    @Override
    public Component getJewelName() {
        return Component.m_237115_("skill.critical_boost.jewel");
    }

    @Override
    public List<Component> getDescription() {
        // The first key is the general tip, and the seven after it line up with levels 1 to 7 of
        // getCritical.
        return List.of(
                Component.m_237115_("skill.critical_boost.tip"),
                Component.m_237115_("skill.critical_boost.tip.level.1"),
                Component.m_237115_("skill.critical_boost.tip.level.2"),
                Component.m_237115_("skill.critical_boost.tip.level.3"),
                Component.m_237115_("skill.critical_boost.tip.level.4"),
                Component.m_237115_("skill.critical_boost.tip.level.5"),
                Component.m_237115_("skill.critical_boost.tip.level.6"),
                Component.m_237115_("skill.critical_boost.tip.level.7")
        );
    }

    @Override
    public void applyEffect(Player player, @Nullable LivingEntity target, int skillLevel) {
        AttributeInstance attribute = player.m_21051_(AAAttributes.CRITICAL.get());
        // A player without the CRITICAL attribute is left unchanged, and no exception is thrown.
        if (attribute == null) return;
        // This must come before the add below; without it a second call would try to put a second
        // modifier under the same UUID.
        removed(player);
        int critical = getCritical(skillLevel);
        // Level 0 or an unknown level gives 0 here, so the call ends with the bonus removed and
        // nothing added.
        if (critical > 0) {
            attribute.m_22118_(new AttributeModifier(BASE_CRITICAL_BOOST_UUID, "skill.critical_boost", critical, AttributeModifier.Operation.ADDITION));
        }
    }


    @Override
    public void removed(Player player) {
        AttributeInstance attribute = player.m_21051_(AAAttributes.CRITICAL.get());
        if (attribute == null) return;
        attribute.m_22120_(BASE_CRITICAL_BOOST_UUID);
    }

    @Override
    public int getCooldown() {
        return 0;
    }

    /**
     * Each level adds 5 up to level 6, then level 7 jumps by 10. Level 3 gives 15 and level 7
     * gives 40.
     */
    public int getCritical(int level) {
        return switch (level) {
            case 1 -> 5;
            case 2 -> 10;
            case 3 -> 15;
            case 4 -> 20;
            case 5 -> 25;
            case 6 -> 30;
            case 7 -> 40;
            default -> 0;
        };
    }
}
