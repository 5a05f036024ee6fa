/*
 * Adds player-specific behavior to a skill set: sending the current skills to the owning client
 * and firing the effects of skills that match a trigger, optionally at a target entity. It is
 * saved and loaded as a compound tag.
 */
package com.syletia.attribute_adventure.capability;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.syletia.attribute_adventure.skill.SkillTrigger;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;

/**
 * Skills of a player, synchronized to its client.
 */
public interface PlayerSkills extends Skills, ICapabilitySerializable<CompoundTag> {
    ResourceLocation IDENTIFIER = AttributeAdventureMod.makeId("player_skills");

    void syncSkills();

    void applyEffect(@Nullable LivingEntity target, SkillTrigger trigger);
}
