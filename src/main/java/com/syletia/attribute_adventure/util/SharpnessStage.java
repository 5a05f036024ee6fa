/*
 * Pairs a sharpness spec with a durability count and converts it to and from an NBT compound with
 * spec and durability keys.
 */
package com.syletia.attribute_adventure.util;

import com.syletia.attribute_adventure.registry.SharpnessSpec;

import net.minecraft.nbt.CompoundTag;

public record SharpnessStage(SharpnessSpec spec, int durability)
{
    public static SharpnessStage deserialize(CompoundTag tag)
    {
        SharpnessSpec spec = SharpnessSpec.CODEC.m_216455_(tag.m_128461_("spec"));

        // Returns null when the spec string does not decode, so callers must check for it; a
        // missing durability reads as 0.
        return spec == null ? null : new SharpnessStage(spec, tag.m_128451_("durability"));
    }

    public CompoundTag serialize()
    {
        CompoundTag root = new CompoundTag();

        root.m_128359_("spec", spec.m_7912_());
        root.m_128405_("durability", durability);

        return root;
    }
}
