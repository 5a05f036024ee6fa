// Stand-in for Minecraft 1.20.1: the vanilla entity type tags the mod names.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public interface EntityTypeTags {
    TagKey<EntityType<?>> f_13120_ = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("skeletons"));
}
