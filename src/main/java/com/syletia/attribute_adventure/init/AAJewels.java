/*
 * Defines the keys and contents of a data-driven registry of jewel specs. The static fields name
 * fixed keys, and bootstrap pairs each key with a JewelSpec. A JewelSpec holds a primary skill and
 * level, an optional second skill, and two integers. Single-skill and two-skill jewels are written
 * out inline. Two helper loops generate the per-element boost and resistance families, building
 * each key path from an element name. Every key goes through AttributeAdventureMod.makeKey against
 * JewelSpec.REGISTRY_KEY, so every entry shares that registry and whatever namespace the helper
 * applies.
 */
package com.syletia.attribute_adventure.init;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.syletia.attribute_adventure.registry.JewelSkillSpec;
import com.syletia.attribute_adventure.registry.JewelSpec;
import com.syletia.attribute_adventure.skill.AttrDamageBoostSkill;
import com.syletia.attribute_adventure.skill.AttrResistanceBoostSkill;

import java.util.Optional;

import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;

public class AAJewels {
    /**
     * The string passed to makeKey becomes the entry's id path. Each constant declared in this
     * class is used exactly once in bootstrap, so adding a constant also needs a matching call
     * there.
     */
    public static final ResourceKey<JewelSpec> ATTACK = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "attack_jewel_1");
    public static final ResourceKey<JewelSpec> ATTACK_2 = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "attack_jewel_2");
    public static final ResourceKey<JewelSpec> CRITICAL_BOOST = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "critical_boost_jewel_1");
    public static final ResourceKey<JewelSpec> CRITICAL_BOOST_2 = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "critical_boost_jewel_2");
    public static final ResourceKey<JewelSpec> MASTER_TOUCH = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "master_touch_jewel_1");
    public static final ResourceKey<JewelSpec> MASTER_TOUCH_2 = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "master_touch_jewel_2");
    public static final ResourceKey<JewelSpec> RAZOR_SHARP = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "razor_sharp_jewel_1");
    public static final ResourceKey<JewelSpec> RAZOR_SHARP_2 = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "razor_sharp_jewel_2");
    public static final ResourceKey<JewelSpec> PROTECTIVE_POLISH = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "protective_polish_jewel_1");
    public static final ResourceKey<JewelSpec> PROTECTIVE_POLISH_2 = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "protective_polish_jewel_2");
    /**
     * CRITICAL has only a level-1 form, and its id has no numeric suffix, unlike the attack and
     * critical boost pairs above.
     */
    public static final ResourceKey<JewelSpec> CRITICAL = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "critical_jewel");
    public static final ResourceKey<JewelSpec> SPEED_EATING = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "speed_eating_jewel");
    public static final ResourceKey<JewelSpec> SPEED_EATING_2 = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "speed_eating_jewel_2");
    public static final ResourceKey<JewelSpec> FREE_MEAL = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "free_meal_jewel");
    /**
     * Some suffixes match the skill level rather than counting: free_meal_jewel_3 carries
     * FREE_MEAL_SKILL at level 3, and no _2 variant is declared.
     */
    public static final ResourceKey<JewelSpec> FREE_MEAL_3 = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "free_meal_jewel_3");
    /**
     * The three hard_friendship ids are paired with WIDE_RANGE_SKILL in bootstrap, at levels 1, 3
     * and 4, which match their suffixes.
     */
    public static final ResourceKey<JewelSpec> HARD_FRIENDSHIP = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "hard_friendship_jewel");
    public static final ResourceKey<JewelSpec> HARD_FRIENDSHIP_3 = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "hard_friendship_jewel_3");
    public static final ResourceKey<JewelSpec> HARD_FRIENDSHIP_4 = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "hard_friendship_jewel_4");
    public static final ResourceKey<JewelSpec> HEALTH_BOOST = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "health_boost_jewel");
    public static final ResourceKey<JewelSpec> DIVINE_BLESSING = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "divine_blessing_jewel");

    /**
     * HEROICS and HEROICS_2 carry HEROICS_SKILL at levels 1 and 2. Their level-1 form also appears
     * as the primary skill of two combination jewels below.
     */
    public static final ResourceKey<JewelSpec> HEROICS = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "heroics_jewel");
    public static final ResourceKey<JewelSpec> HEROICS_2 = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "heroics_jewel_2");

    /**
     * NO_REFUND has a single level-1 form, but its two numbers match the level-2 jewels rather
     * than the level-1 ones.
     */
    public static final ResourceKey<JewelSpec> NO_REFUND = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "no_refund_jewel");


    /**
     * These are combination jewels. In each of them, bootstrap sets the first skill named in the
     * id as the level-1 primary skill and the second as a level-1 secondary skill.
     */
    public static final ResourceKey<JewelSpec> MASTER_TOUCH_ATTACK = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "master_touch_attack_jewel");
    public static final ResourceKey<JewelSpec> SPEED_EATING_ATTACK = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "speed_eating_attack_jewel");
    public static final ResourceKey<JewelSpec> SPEED_EATING_CRITICAL_BOOST = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "speed_eating_critical_boost_jewel");
    public static final ResourceKey<JewelSpec> FREE_MEAL_ATTACK = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "free_meal_attack_jewel");
    public static final ResourceKey<JewelSpec> FREE_MEAL_CRITICAL_BOOST = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "free_meal_critical_boost_jewel");
    public static final ResourceKey<JewelSpec> CRITICAL_HEALTH_BOOST = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "critical_health_boost_jewel");
    public static final ResourceKey<JewelSpec> CRITICAL_DIVINE_BLESSING = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "critical_divine_blessing_jewel");

    public static final ResourceKey<JewelSpec> HEROICS_DIVINE_BLESSING = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "heroics_divine_blessing_jewel");
    public static final ResourceKey<JewelSpec> HEROICS_HEALTH_BOOST = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, "heroics_health_boost_jewel");



    /**
     * Passes every jewel entry to the context. The helper calls add 20 boost entries (5 elements ×
     * 4 levels) and 10 resistance entries (5 × 2). Those entries get keys built inside the loops,
     * and the keys are not kept in any field of this class.
     */
    public static void bootstrap(BootstapContext<JewelSpec> context) {
        // Single-skill jewels pass Optional.empty() as the second skill. Most level-1 entries use
        // 2 as the third argument and most level-2 entries use 4, while the fourth argument grows
        // with level, here from 6 to 12.
        context.m_255272_(ATTACK, new JewelSpec(new JewelSkillSpec(AASkills.ATTACK_BOOST_SKILL, 1), Optional.empty(), 2, 6));
        context.m_255272_(ATTACK_2, new JewelSpec(new JewelSkillSpec(AASkills.ATTACK_BOOST_SKILL, 2), Optional.empty(), 4, 12));
        context.m_255272_(HEROICS, new JewelSpec(new JewelSkillSpec(AASkills.HEROICS_SKILL, 1), Optional.empty(), 2, 7));
        context.m_255272_(HEROICS_2, new JewelSpec(new JewelSkillSpec(AASkills.HEROICS_SKILL, 2), Optional.empty(), 4, 12));
        context.m_255272_(CRITICAL_BOOST, new JewelSpec(new JewelSkillSpec(AASkills.CRITICAL_BOOST_SKILL, 1), Optional.empty(), 2, 6));
        context.m_255272_(CRITICAL_BOOST_2, new JewelSpec(new JewelSkillSpec(AASkills.CRITICAL_BOOST_SKILL, 2), Optional.empty(), 4, 12));
        // Each element string is passed once to each helper. Passing the same element twice would
        // build the same key paths a second time.
        registryAttrBoost(context, "fire", AASkills.FIRE_ATTR_BOOST_SKILL);
        registryAttrBoost(context, "dragon", AASkills.DRAGON_ATTR_BOOST_SKILL);
        registryAttrBoost(context, "ice", AASkills.ICE_ATTR_BOOST_SKILL);
        registryAttrBoost(context, "water", AASkills.WATER_ATTR_BOOST_SKILL);
        registryAttrBoost(context, "lightning", AASkills.LIGHTNING_ATTR_BOOST_SKILL);
        registryAttrResistance(context, "fire", AASkills.FIRE_ATTR_RESISTANCE_SKILL);
        registryAttrResistance(context, "dragon", AASkills.DRAGON_ATTR_RESISTANCE_SKILL);
        registryAttrResistance(context, "ice", AASkills.ICE_ATTR_RESISTANCE_SKILL);
        registryAttrResistance(context, "water", AASkills.WATER_ATTR_RESISTANCE_SKILL);
        registryAttrResistance(context, "lightning", AASkills.LIGHTNING_ATTR_RESISTANCE_SKILL);
        // MASTER_TOUCH and HEROICS use 7 as the fourth argument at level 1, where ATTACK and
        // CRITICAL_BOOST use 6. All four use 12 at level 2.
        context.m_255272_(MASTER_TOUCH, new JewelSpec(new JewelSkillSpec(AASkills.MASTER_TOUCH_SKILL, 1), Optional.empty(), 2, 7));
        context.m_255272_(MASTER_TOUCH_2, new JewelSpec(new JewelSkillSpec(AASkills.MASTER_TOUCH_SKILL, 2), Optional.empty(), 4, 12));
        context.m_255272_(RAZOR_SHARP, new JewelSpec(new JewelSkillSpec(AASkills.RAZOR_SHARP_SKILL, 1), Optional.empty(), 2, 6));
        // RAZOR_SHARP_2 and PROTECTIVE_POLISH_2 stop at 10, below the 12 given to the other
        // level-2 jewels.
        context.m_255272_(RAZOR_SHARP_2, new JewelSpec(new JewelSkillSpec(AASkills.RAZOR_SHARP_SKILL, 2), Optional.empty(), 4, 10));
        context.m_255272_(PROTECTIVE_POLISH, new JewelSpec(new JewelSkillSpec(AASkills.PROTECTIVE_POLISH_SKILL, 1), Optional.empty(), 2, 6));
        context.m_255272_(PROTECTIVE_POLISH_2, new JewelSpec(new JewelSkillSpec(AASkills.PROTECTIVE_POLISH_SKILL, 2), Optional.empty(), 4, 10));
        context.m_255272_(CRITICAL, new JewelSpec(new JewelSkillSpec(AASkills.CRITICAL_SKILL, 1), Optional.empty(), 2, 7));
        context.m_255272_(SPEED_EATING, new JewelSpec(new JewelSkillSpec(AASkills.SPEED_EATING_SKILL, 1), Optional.empty(), 2, 5));
        context.m_255272_(SPEED_EATING_2, new JewelSpec(new JewelSkillSpec(AASkills.SPEED_EATING_SKILL, 2), Optional.empty(), 4, 8));
        context.m_255272_(FREE_MEAL, new JewelSpec(new JewelSkillSpec(AASkills.FREE_MEAL_SKILL, 1), Optional.empty(), 2, 5));
        context.m_255272_(FREE_MEAL_3, new JewelSpec(new JewelSkillSpec(AASkills.FREE_MEAL_SKILL, 3), Optional.empty(), 4, 8));
        context.m_255272_(HARD_FRIENDSHIP, new JewelSpec(new JewelSkillSpec(AASkills.WIDE_RANGE_SKILL, 1), Optional.empty(), 2, 5));
        // HARD_FRIENDSHIP_3 uses 3 as the third argument, between the 2 of level 1 and the 4 of
        // level 4.
        context.m_255272_(HARD_FRIENDSHIP_3, new JewelSpec(new JewelSkillSpec(AASkills.WIDE_RANGE_SKILL, 3), Optional.empty(), 3, 8));
        context.m_255272_(HARD_FRIENDSHIP_4, new JewelSpec(new JewelSkillSpec(AASkills.WIDE_RANGE_SKILL, 4), Optional.empty(), 4, 9));
        // HEALTH_BOOST and DIVINE_BLESSING use 1 as the third argument, lower than the 2 given to
        // the other level-1 single-skill jewels.
        context.m_255272_(HEALTH_BOOST, new JewelSpec(new JewelSkillSpec(AASkills.HEALTH_BOOST_SKILL, 1), Optional.empty(), 1, 6));
        context.m_255272_(DIVINE_BLESSING, new JewelSpec(new JewelSkillSpec(AASkills.DIVINE_BLESSING_SKILL, 1), Optional.empty(), 1, 6));
        context.m_255272_(NO_REFUND, new JewelSpec(new JewelSkillSpec(AASkills.NO_REFUND_SKILL, 1), Optional.empty(), 4, 12));



        // Two-skill jewels wrap the second JewelSkillSpec in Optional.of. Each of them uses 4 as
        // the third argument, and the fourth argument ranges from 9 to 12.
        context.m_255272_(MASTER_TOUCH_ATTACK,
                new JewelSpec(new JewelSkillSpec(AASkills.MASTER_TOUCH_SKILL, 1),
                Optional.of(new JewelSkillSpec(AASkills.ATTACK_BOOST_SKILL, 1)), 4, 12));
        context.m_255272_(SPEED_EATING_ATTACK,
                new JewelSpec(new JewelSkillSpec(AASkills.SPEED_EATING_SKILL, 1),
                Optional.of(new JewelSkillSpec(AASkills.ATTACK_BOOST_SKILL, 1)), 4, 10));
        context.m_255272_(SPEED_EATING_CRITICAL_BOOST,
                new JewelSpec(new JewelSkillSpec(AASkills.SPEED_EATING_SKILL, 1),
                Optional.of(new JewelSkillSpec(AASkills.CRITICAL_BOOST_SKILL, 1)), 4, 10));
        context.m_255272_(FREE_MEAL_ATTACK,
                new JewelSpec(new JewelSkillSpec(AASkills.FREE_MEAL_SKILL, 1),
                Optional.of(new JewelSkillSpec(AASkills.ATTACK_BOOST_SKILL, 1)), 4, 9));
        context.m_255272_(FREE_MEAL_CRITICAL_BOOST,
                new JewelSpec(new JewelSkillSpec(AASkills.FREE_MEAL_SKILL, 1),
                Optional.of(new JewelSkillSpec(AASkills.CRITICAL_BOOST_SKILL, 1)), 4, 9));
        context.m_255272_(CRITICAL_HEALTH_BOOST,
                new JewelSpec(new JewelSkillSpec(AASkills.CRITICAL_SKILL, 1),
                Optional.of(new JewelSkillSpec(AASkills.HEALTH_BOOST_SKILL, 1)), 4, 11));

        context.m_255272_(CRITICAL_DIVINE_BLESSING,
                new JewelSpec(new JewelSkillSpec(AASkills.CRITICAL_SKILL, 1),
                Optional.of(new JewelSkillSpec(AASkills.DIVINE_BLESSING_SKILL, 1)), 4, 11));
        context.m_255272_(HEROICS_DIVINE_BLESSING,
                new JewelSpec(new JewelSkillSpec(AASkills.HEROICS_SKILL, 1),
                Optional.of(new JewelSkillSpec(AASkills.DIVINE_BLESSING_SKILL, 1)), 4, 10));
        context.m_255272_(HEROICS_HEALTH_BOOST,
                new JewelSpec(new JewelSkillSpec(AASkills.HEROICS_SKILL, 1),
                Optional.of(new JewelSkillSpec(AASkills.HEALTH_BOOST_SKILL, 1)), 4, 10));

    }

    /**
     * Generates four boost jewels for one element, at levels 1 to 4. The loop index sets the key
     * suffix, the skill level and both numbers. Example: attr "fire" with i = 3 gives the key path
     * fire_attr_boost_jewel_3, skill level 3, a third argument of 3 and a fourth of 9.
     */
    public static void registryAttrBoost(BootstapContext<JewelSpec> context, String attr, AttrDamageBoostSkill skill){
        for(int i = 1; i <= 4; i++){
            ResourceKey<JewelSpec> key = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, attr + "_attr_boost_jewel_" + i);
            context.m_255272_(key, new JewelSpec(new JewelSkillSpec(skill, i), Optional.empty(), i, 3 * i));
        }
    }

    /**
     * Generates two resistance jewels for one element. The index sets the suffix and the fourth
     * argument (4 × i), while the ternaries map it to other values. With i = 1 the jewel gets
     * skill level 1, third argument 1 and fourth argument 4. With i = 2, for example
     * fire_attr_resistance_jewel_2, it gets skill level 3, third argument 4 and fourth argument 8,
     * so the suffix and the skill level differ for the second jewel.
     */
    public static void registryAttrResistance(BootstapContext<JewelSpec> context, String attr, AttrResistanceBoostSkill skill){
        for(int i = 1; i <= 2 ; i++){
            ResourceKey<JewelSpec> key = AttributeAdventureMod.makeKey(JewelSpec.REGISTRY_KEY, attr + "_attr_resistance_jewel_" + i);
            context.m_255272_(key, new JewelSpec(new JewelSkillSpec(skill, i == 2 ? 3 : 1), Optional.empty(), i == 2 ? 4 : 1, 4 * i));
        }
    }
}
