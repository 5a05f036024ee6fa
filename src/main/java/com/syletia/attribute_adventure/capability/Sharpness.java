/*
 * Sharpness is capability data made of ordered stages, each with its own durability. The maximum
 * is the sum of those durabilities. A current sharpness value goes down through consume and up
 * through restore. It also serves as a tooltip component.
 */
package com.syletia.attribute_adventure.capability;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.syletia.attribute_adventure.registry.SharpnessSpec;
import com.syletia.attribute_adventure.util.SharpnessStage;

import java.util.List;
import java.util.Random;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

import org.jetbrains.annotations.UnmodifiableView;

public interface Sharpness extends TooltipComponent
{
	ResourceLocation IDENTIFIER = AttributeAdventureMod.makeId("sharpness");

	SharpnessSpec getSpec();
	
	int getSharpness();

	void setStages(List<SharpnessStage> stages);

	void fillRandomly(Random random);

	@UnmodifiableView
	List<SharpnessStage> getStages();

	int getMaxSharpness();

	/**
	 * The entity is the one using up the sharpness.
	 */
	void consume(int consume, LivingEntity entity);

	void restore(int amt);

}
