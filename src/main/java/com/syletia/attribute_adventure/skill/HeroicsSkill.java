/*
 * Skill driven by TICK that, while health is 8 or less, multiplies attack and adds to DEFENSE
 * through two modifiers with fixed UUIDs. Each applyEffect call first clears both through removed,
 * then adds them again only if health and level allow. The bonuses therefore disappear on the
 * first call after health rises above 8. removed checks each modifier separately before it removes
 * it.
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
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class HeroicsSkill extends AbstractSkill {
    /**
     * The attack and defense modifiers have separate fixed UUIDs, so each can be looked up and
     * removed on its own.
     */
    protected static final UUID BASE_ATTACK_UUID = UUID.fromString("83124dff-5c92-4f66-9983-a138c065727f");
    protected static final UUID BASE_DEFENSE_UUID = UUID.fromString("78e5eb44-f7b1-4b63-9112-eedd6f173f00");

    @Deprecated
    protected final int maxLevel;

    public HeroicsSkill(int maxLevel, ResourceLocation identifier) {
        super(identifier);
        this.maxLevel = maxLevel;
    }

    @Override
    public int getJewelColor() {
        return 0xFFFF2700;
    }

    @Override
    public int getMaxLevel() {
        return maxLevel;
    }

    @Override
    public boolean isValidTrigger(SkillTrigger trigger) {
        // TICK is the only trigger accepted, which fits applyEffect testing health afresh on every
        // call.
        return SkillTrigger.TICK == trigger;
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237115_("skill.heroics_skill");
    }

    @Override
    public Component getJewelName() {
        return Component.m_237115_("skill.heroics_skill.jewel");
    }

    @Override
    public List<Component> getDescription() {
        return List.of(
                Component.m_237115_("skill.heroics_skill.tip"),
                Component.m_237115_("skill.heroics_skill.tip.level.1"),
                Component.m_237115_("skill.heroics_skill.tip.level.2"),
                Component.m_237115_("skill.heroics_skill.tip.level.3"),
                Component.m_237115_("skill.heroics_skill.tip.level.4"),
                Component.m_237115_("skill.heroics_skill.tip.level.5")
        );
    }

    @Override
    public void applyEffect(Player player, @Nullable LivingEntity target, int skillLevel) {
        AttributeInstance attack = player.m_21051_(Attributes.f_22281_);
        AttributeInstance defense = player.m_21051_(AAAttributes.DEFENSE.get());
        // Both attributes must exist. If either one is missing, nothing changes, and old modifiers
        // are not removed either.
        if (attack == null || defense == null) return;
        // This runs before the health check, so a call made above 8 health ends with both
        // modifiers gone.
        removed(player);

        float attackMultiply = getAttackMultiply(skillLevel);
        // The two tables move apart at the top. Level 5 gives a multiplier of 1.3 but a defense of
        // 0, while level 1 gives 1.00 and a defense of 50.
        float defenseBonus = getDefense(skillLevel);

        // only active while health is at or below 8
        if (player.m_21223_() > 8) return;
        // Level 0 adds nothing. Level 1 still adds an attack modifier, with amount 1.00 minus 1
        // equal to 0, so attack is unchanged, plus defense 50.
        if (skillLevel > 0) {
            // MULTIPLY_TOTAL scales the final value by 1 + amount, so the amount is the multiplier
            // less 1. At level 2 the multiplier is 1.05, so attack 10 becomes 10.5.
            attack.m_22125_(new AttributeModifier(
                    BASE_ATTACK_UUID,
                    "skill.attack",
                    attackMultiply - 1,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            ));

            // This is a flat add: 50 at levels 1 and 2, 100 at levels 3 and 4, and 0 at level 5.
            defense.m_22125_(new AttributeModifier(
                    BASE_DEFENSE_UUID,
                    "skill.defense",
                    defenseBonus,
                    AttributeModifier.Operation.ADDITION
            ));
        }
    }

    @Override
    public void removed(Player player) {
        AttributeInstance attack = player.m_21051_(Attributes.f_22281_);
        AttributeInstance defense = player.m_21051_(AAAttributes.DEFENSE.get());
        if (attack == null || defense == null) return;
        // Each removal is guarded on its own, so a player holding only one of the two modifiers
        // still loses that one.
        if (attack.m_22111_(BASE_ATTACK_UUID) != null) {
            attack.m_22120_(BASE_ATTACK_UUID);
        }
        if (defense.m_22111_(BASE_DEFENSE_UUID) != null) {
            defense.m_22120_(BASE_DEFENSE_UUID);
        }
    }


    @Override
    public int getCooldown() {
        return 0;
    }

    /**
     * Static. Level 0 and level 1 give 1.00, which means no change. Levels 2 and 3 share 1.05,
     * level 4 gives 1.1 and level 5 gives 1.3.
     */
    public static float getAttackMultiply(int level) {
        return switch (level) {
            case 2, 3 -> 1.05f;
            case 4 -> 1.1f;
            case 5 -> 1.3f;
            default -> 1.00f;
        };
    }

    /**
     * Static. Level 4 gives 100 but level 5 gives 0, so the highest level trades all its defense
     * for the larger attack multiplier.
     */
    public static int getDefense(int level) {
        return switch (level) {
            case 1, 2 -> 50;
            case 3, 4 -> 100;
            default -> 0;
        };
    }
}
