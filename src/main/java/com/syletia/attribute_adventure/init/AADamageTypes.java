/*
 * Declares resource keys for five elemental damage types. In bootstrap it registers a DamageType
 * for each, with a message id under attribute_adventure and an exhaustion of 0.1.
 */
package com.syletia.attribute_adventure.init;

import com.syletia.attribute_adventure.AttributeAdventureMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageEffects;
import net.minecraft.world.damagesource.DamageType;

public class AADamageTypes {
    /**
     * Keys come from AttributeAdventureMod.makeKey against Registries.f_268580_. They are the same
     * constants AADamageMultipliers maps to factors, so a type added here has no multiplier until
     * it is added there too.
     */
    public static final ResourceKey<DamageType> FIRE_ATTR = AttributeAdventureMod.makeKey(Registries.f_268580_, "fire_attr");
    public static final ResourceKey<DamageType> WATER_ATTR = AttributeAdventureMod.makeKey(Registries.f_268580_, "water_attr");
    public static final ResourceKey<DamageType> ICE_ATTR = AttributeAdventureMod.makeKey(Registries.f_268580_, "ice_attr");
    public static final ResourceKey<DamageType> DRAGON_ATTR = AttributeAdventureMod.makeKey(Registries.f_268580_, "dragon_attr");
    public static final ResourceKey<DamageType> LIGHTNING_ATTR = AttributeAdventureMod.makeKey(Registries.f_268580_, "lightning_attr");

    public static void bootstrap(BootstapContext<DamageType> context) {

        // Only fire passes DamageEffects.BURNING; the other four use the constructor without an
        // effects argument.
        context.m_255272_(FIRE_ATTR, new DamageType("attribute_adventure.fire_attr", 0.1F, DamageEffects.BURNING));
        context.m_255272_(WATER_ATTR, new DamageType("attribute_adventure.water_attr", 0.1F));
        context.m_255272_(ICE_ATTR, new DamageType("attribute_adventure.ice_attr", 0.1F));
        context.m_255272_(DRAGON_ATTR, new DamageType("attribute_adventure.dragon_attr", 0.1F));
        context.m_255272_(LIGHTNING_ATTR, new DamageType("attribute_adventure.lightning_attr", 0.1F));
    }


}
