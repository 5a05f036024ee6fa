/*
 * Declares an item capability holding levels per data-pack attribute type, one major attribute and
 * a critical rate, with operations to name an item from them, deal their damage to a target and
 * roll them randomly within a level range. getLevels is an unmodifiable view, so callers cannot
 * edit levels through it.
 */
package com.syletia.attribute_adventure.capability;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.syletia.attribute_adventure.registry.AttributeType;

import it.unimi.dsi.fastutil.objects.Reference2IntMap;

import java.util.Random;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.AutoRegisterCapability;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.UnmodifiableView;

/**
 * The annotation lets Forge register this capability type automatically, without a separate
 * registration handler.
 */
@AutoRegisterCapability
public interface ItemAttributes {
    ResourceLocation IDENTIFIER = AttributeAdventureMod.makeId("item_attrs");

    void applyName(ItemStack item);

    void applyDamage(LivingEntity attacker, LivingEntity target, float factor);

    void fillRandomly(RegistryAccess registryAccess, Random seed, int min, int max);

    boolean contains(@Nullable AttributeType attribute);

    AttributeType getMajor();

    @UnmodifiableView Reference2IntMap<AttributeType> getLevels();

    int getCritRate();
}
