/*
 * Tracks a level for each skill. Levels are changed by relative amounts through the add and remove
 * methods, and are read either one at a time or as a whole map.
 */
package com.syletia.attribute_adventure.capability;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.syletia.attribute_adventure.skill.AbstractSkill;

import it.unimi.dsi.fastutil.objects.Reference2IntMap;

import net.minecraft.resources.ResourceLocation;

public interface Skills
{
	ResourceLocation IDENTIFIER = AttributeAdventureMod.makeId("skills");
	
	Reference2IntMap<AbstractSkill> getSkills();

	int getLevel(AbstractSkill skill);

	// adds to the current level
	void addSkill(AbstractSkill skill, int amount);

	// removes from the current level
	void removeSkill(AbstractSkill skill, int amount);
}
