/*
 * Declares five attribute type keys, each made by makeKey under AttributeType.REGISTRY_KEY. A
 * bootstrap then binds each key to a Resolved value holding the key's m_135782_ result and the
 * damage type holder of the same element.
 */
package com.syletia.attribute_adventure.init;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.syletia.attribute_adventure.registry.AttributeType;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

public class AttributeTypes {

	public static final ResourceKey<AttributeType> FIRE = AttributeAdventureMod.makeKey(AttributeType.REGISTRY_KEY, "fire");
	public static final ResourceKey<AttributeType> WATER = AttributeAdventureMod.makeKey(AttributeType.REGISTRY_KEY, "water");
	public static final ResourceKey<AttributeType> ICE = AttributeAdventureMod.makeKey(AttributeType.REGISTRY_KEY, "ice");
	public static final ResourceKey<AttributeType> DRAGON = AttributeAdventureMod.makeKey(AttributeType.REGISTRY_KEY, "dragon");
	public static final ResourceKey<AttributeType> LIGHTNING = AttributeAdventureMod.makeKey(AttributeType.REGISTRY_KEY, "lightning");

	/**
	 * Takes the damage type getter from the context once and reuses it. Each element must pair
	 * with its own AADamageTypes entry, so adding an element means adding a key above and a line
	 * here.
	 */
	public static void bootstrap(BootstapContext<AttributeType> context) {
		HolderGetter<DamageType> registry = context.m_255420_(Registries.f_268580_);
		context.m_255272_(FIRE, new AttributeType.Resolved(FIRE.m_135782_(), registry.m_255043_(AADamageTypes.FIRE_ATTR)));
		context.m_255272_(WATER, new AttributeType.Resolved(WATER.m_135782_(), registry.m_255043_(AADamageTypes.WATER_ATTR)));
		context.m_255272_(ICE, new AttributeType.Resolved(ICE.m_135782_(), registry.m_255043_(AADamageTypes.ICE_ATTR)));
		context.m_255272_(DRAGON, new AttributeType.Resolved(DRAGON.m_135782_(), registry.m_255043_(AADamageTypes.DRAGON_ATTR)));
		context.m_255272_(LIGHTNING, new AttributeType.Resolved(LIGHTNING.m_135782_(), registry.m_255043_(AADamageTypes.LIGHTNING_ATTR)));
	}

}
