/*
 * Registers the mod's mob effects with a DeferredRegister in the attribute_adventure namespace.
 * The only one here is protective_polish, a ProtectivePolishEffect built with the BENEFICIAL
 * category when the registry fires.
 */
package com.syletia.attribute_adventure.init;

import com.syletia.attribute_adventure.effect.ProtectivePolishEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AAEffect {
    public static final DeferredRegister<MobEffect> REGISTER = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "attribute_adventure");

    // 효과의 범주와 이름ID
    public static final RegistryObject<MobEffect> PROTECTIVE_POLISH = REGISTER.register("protective_polish", () -> new ProtectivePolishEffect(MobEffectCategory.BENEFICIAL)
    );
}
