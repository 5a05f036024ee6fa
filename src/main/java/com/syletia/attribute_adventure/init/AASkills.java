/*
 * Creates every skill as a static constant and registers each one in REGISTRY under its own id, so
 * getSkill can map an id back to its skill instance. Java runs the field initializers in order and
 * then the static block. That means REGISTRY and all the constants exist before the first
 * registerSkill call. Anything that touches the class, including the empty init method, triggers
 * this setup once.
 */
package com.syletia.attribute_adventure.init;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.syletia.attribute_adventure.skill.AbstractSkill;
import com.syletia.attribute_adventure.skill.AttackBoostSkill;
import com.syletia.attribute_adventure.skill.AttrDamageBoostSkill;
import com.syletia.attribute_adventure.skill.AttrResistanceBoostSkill;
import com.syletia.attribute_adventure.skill.CriticalBoostSkill;
import com.syletia.attribute_adventure.skill.CriticalSkill;
import com.syletia.attribute_adventure.skill.DivineBlessingSkill;
import com.syletia.attribute_adventure.skill.FreeMealSkill;
import com.syletia.attribute_adventure.skill.HealthBoostSkill;
import com.syletia.attribute_adventure.skill.HeroicsSkill;
import com.syletia.attribute_adventure.skill.MasterTouchSkill;
import com.syletia.attribute_adventure.skill.NoRefundSkill;
import com.syletia.attribute_adventure.skill.ProtectivePolishSkill;
import com.syletia.attribute_adventure.skill.RazorSharpSkill;
import com.syletia.attribute_adventure.skill.SpeedEatingSkill;
import com.syletia.attribute_adventure.skill.WideRangeSkill;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class AASkills {
	
	
	/**
	 * Public and mutable, so registerSkill can add entries after class setup too. A skill whose id
	 * is already present replaces the earlier entry.
	 */
	public static final Map<ResourceLocation, AbstractSkill> REGISTRY = new Object2ObjectOpenHashMap<>();
	/**
	 * Skills of these kinds take an int first argument ahead of their id, while the attribute
	 * boost and resistance skills take none.
	 */
	public static final AttackBoostSkill ATTACK_BOOST_SKILL = new AttackBoostSkill(7, AttributeAdventureMod.makeId("attack_boost"));
	public static final CriticalBoostSkill CRITICAL_BOOST_SKILL = new CriticalBoostSkill(7, AttributeAdventureMod.makeId("critical_boost"));
	/**
	 * Each element boost skill gets its id, a hex value that its matching resistance skill below
	 * repeats, and the AttributeTypes key of its element.
	 */
	public static final AttrDamageBoostSkill FIRE_ATTR_BOOST_SKILL = new AttrDamageBoostSkill(AttributeAdventureMod.makeId("fire_attr_boost"), 0xFFFF2700, AttributeTypes.FIRE);
	public static final AttrDamageBoostSkill WATER_ATTR_BOOST_SKILL = new AttrDamageBoostSkill(AttributeAdventureMod.makeId("water_attr_boost"), 0xFF4D98EF, AttributeTypes.WATER);
	public static final AttrDamageBoostSkill ICE_ATTR_BOOST_SKILL = new AttrDamageBoostSkill(AttributeAdventureMod.makeId("ice_attr_boost"), 0XFF8EB8E8, AttributeTypes.ICE);
	public static final AttrDamageBoostSkill DRAGON_ATTR_BOOST_SKILL = new AttrDamageBoostSkill(AttributeAdventureMod.makeId("dragon_attr_boost"), 0XFFE46619, AttributeTypes.DRAGON);
	public static final AttrDamageBoostSkill LIGHTNING_ATTR_BOOST_SKILL = new AttrDamageBoostSkill(AttributeAdventureMod.makeId("lightning_attr_boost"), 0XFFE6E570, AttributeTypes.LIGHTNING);
	public static final MasterTouchSkill MASTER_TOUCH_SKILL = new MasterTouchSkill(3, AttributeAdventureMod.makeId("master_touch"));
	public static final RazorSharpSkill RAZOR_SHARP_SKILL = new RazorSharpSkill(3, AttributeAdventureMod.makeId("razor_sharp"));
	public static final ProtectivePolishSkill PROTECTIVE_POLISH_SKILL = new ProtectivePolishSkill(3, AttributeAdventureMod.makeId("protective_polish"));
	public static final CriticalSkill CRITICAL_SKILL = new CriticalSkill(3, AttributeAdventureMod.makeId("critical"));
	public static final SpeedEatingSkill SPEED_EATING_SKILL = new SpeedEatingSkill(3, AttributeAdventureMod.makeId("speed_eating"));
	public static final FreeMealSkill FREE_MEAL_SKILL = new FreeMealSkill(3, AttributeAdventureMod.makeId("free_meal"));
	public static final WideRangeSkill WIDE_RANGE_SKILL = new WideRangeSkill(5, AttributeAdventureMod.makeId("wide_range"));
	public static final HealthBoostSkill HEALTH_BOOST_SKILL = new HealthBoostSkill(3, AttributeAdventureMod.makeId("health_boost"));
	public static final DivineBlessingSkill DIVINE_BLESSING_SKILL = new DivineBlessingSkill(5, AttributeAdventureMod.makeId("divine_blessing"));
	/**
	 * Unlike the boost skills, resistance skills name their element by a second id from makeId,
	 * such as fire_resistance, not by an AttributeTypes key.
	 */
	public static final AttrResistanceBoostSkill FIRE_ATTR_RESISTANCE_SKILL = new AttrResistanceBoostSkill(AttributeAdventureMod.makeId("fire_attr_resistance"), 0xFFFF2700, AttributeAdventureMod.makeId("fire_resistance"));
	public static final AttrResistanceBoostSkill WATER_ATTR_RESISTANCE_SKILL = new AttrResistanceBoostSkill(AttributeAdventureMod.makeId("water_attr_resistance"), 0xFF4D98EF, AttributeAdventureMod.makeId("water_resistance"));
	public static final AttrResistanceBoostSkill ICE_ATTR_RESISTANCE_SKILL = new AttrResistanceBoostSkill(AttributeAdventureMod.makeId("ice_attr_resistance"), 0XFF8EB8E8, AttributeAdventureMod.makeId("ice_resistance"));
	public static final AttrResistanceBoostSkill DRAGON_ATTR_RESISTANCE_SKILL = new AttrResistanceBoostSkill(AttributeAdventureMod.makeId("dragon_attr_resistance"), 0XFFE46619, AttributeAdventureMod.makeId("dragon_resistance"));
	public static final AttrResistanceBoostSkill LIGHTNING_ATTR_RESISTANCE_SKILL = new AttrResistanceBoostSkill(AttributeAdventureMod.makeId("lightning_attr_resistance"), 0XFFE6E570, AttributeAdventureMod.makeId("lightning_resistance"));
	public static final HeroicsSkill HEROICS_SKILL = new HeroicsSkill(5, AttributeAdventureMod.makeId("heroics"));
	public static final NoRefundSkill NO_REFUND_SKILL = new NoRefundSkill(3, AttributeAdventureMod.makeId("no_refund"));

	/**
	 * Its only effect is to make Java initialize AASkills if that has not happened yet, which
	 * fills REGISTRY. A second call does nothing.
	 */
	public static void init() {
	}

	/**
	 * Stores the skill under whatever getId returns. Registering two skills with equal ids keeps
	 * only the later one.
	 */
	public static void registerSkill(AbstractSkill skill) {
		REGISTRY.put(skill.getId(), skill);
	}

	/**
	 * Returns null for an id that was never registered, so callers must check the result. Calling
	 * this already triggers class setup, so the built-in skills are always present.
	 */
	public static AbstractSkill getSkill(ResourceLocation identifier) {
		return REGISTRY.get(identifier);
	}

	static {
		// Registers each of the 23 constants above exactly once. The order here differs from the
		// declaration order but has no effect, since lookups go through a hash map.
		registerSkill(ATTACK_BOOST_SKILL);
		registerSkill(CRITICAL_BOOST_SKILL);
		registerSkill(FIRE_ATTR_BOOST_SKILL);
		registerSkill(ICE_ATTR_BOOST_SKILL);
		registerSkill(WATER_ATTR_BOOST_SKILL);
		registerSkill(DRAGON_ATTR_BOOST_SKILL);
		registerSkill(LIGHTNING_ATTR_BOOST_SKILL);

		registerSkill(MASTER_TOUCH_SKILL);
		registerSkill(RAZOR_SHARP_SKILL);
		registerSkill(PROTECTIVE_POLISH_SKILL);
		registerSkill(CRITICAL_SKILL);
		registerSkill(SPEED_EATING_SKILL);
		registerSkill(FREE_MEAL_SKILL);
		registerSkill(WIDE_RANGE_SKILL);
		registerSkill(HEALTH_BOOST_SKILL);
		registerSkill(DIVINE_BLESSING_SKILL);
		registerSkill(FIRE_ATTR_RESISTANCE_SKILL);
		registerSkill(WATER_ATTR_RESISTANCE_SKILL);
		registerSkill(DRAGON_ATTR_RESISTANCE_SKILL);
		registerSkill(ICE_ATTR_RESISTANCE_SKILL);

		registerSkill(LIGHTNING_ATTR_RESISTANCE_SKILL);
		registerSkill(HEROICS_SKILL);
		registerSkill(NO_REFUND_SKILL);
	}
}
