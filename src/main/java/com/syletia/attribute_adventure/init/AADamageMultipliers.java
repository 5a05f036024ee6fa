/*
 * Bootstrap for the DamageMultiplier registry: for every entity type in the Forge registry it
 * builds a multiplier with fixed elemental factors (water 0.4, fire 0.5, dragon 0.6, lightning
 * 0.7, ice 0.8) and registers it into the context.
 */
package com.syletia.attribute_adventure.init;

import com.syletia.attribute_adventure.registry.DamageMultiplier;

import net.minecraft.data.worldgen.BootstapContext;
import net.minecraftforge.registries.ForgeRegistries;

public class AADamageMultipliers {
    public static void bootstrap(BootstapContext<DamageMultiplier> context) {
        ForgeRegistries.ENTITY_TYPES.forEach(type -> new DamageMultiplier.Builder()
                .put(AADamageTypes.WATER_ATTR, 0.4F)
                .put(AADamageTypes.FIRE_ATTR, 0.5F)
                .put(AADamageTypes.DRAGON_ATTR, 0.6F)
                .put(AADamageTypes.LIGHTNING_ATTR, 0.7F)
                .put(AADamageTypes.ICE_ATTR, 0.8F)
                .register(context, type));
    }


}
