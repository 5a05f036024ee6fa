// Stand-in for Minecraft 1.20.1: the vanilla damage type tags the mod names.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public interface DamageTypeTags {
    TagKey<DamageType> f_268627_ = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("bypasses_cooldown"));
    TagKey<DamageType> f_273821_ = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("no_knockback"));
}
