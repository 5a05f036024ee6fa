/*
 * Declares a capability that holds at most one skill together with its level and the tick at which
 * it expires; set takes all three together, clear removes them, and getSkill may return null.
 */
package com.syletia.attribute_adventure.capability;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.syletia.attribute_adventure.skill.AbstractSkill;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public interface ITemporarySkill {
    ResourceLocation IDENTIFIER = AttributeAdventureMod.makeId("temporary_skill");

    boolean hasActiveSkill();

    @Nullable
    AbstractSkill getSkill();

    int getLevel();

    long getExpiryTick();

    void set(AbstractSkill skill, int level, long expiryTick);

    void clear();
}
