package com.syletia.attribute_adventure.capability;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.syletia.attribute_adventure.client.ClientUtil;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.registry.JewelSkillSpec;
import com.syletia.attribute_adventure.util.CapabilityUtil;
import com.syletia.attribute_adventure.util.NameOverride;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 *
 * A talisman holds a major and a minor jewel skill and a rarity that
 * decides its name and color.
 * 
 */
public interface Talisman extends NameOverride
{
	ResourceLocation IDENTIFIER = AttributeAdventureMod.makeId("talisman");

	/**
	 * Only tint layer 0 is coloured. Other layers return -1.
	 */
	static int getLayerColor(ItemStack stack, int tintIndex) {
		if (tintIndex != 0) {
			return -1;
		}
		// Color comes from ClientUtil, keyed by rarity.
		Talisman data = CapabilityUtil.getCapability(stack,AACapabilities.TALISMAN);
		// white when the stack has no talisman data
		return data == null ? 0xFFFFFF : ClientUtil.getRAREColor(data.getRarity());
	}
	
	JewelSkillSpec getMajorSkill();

	JewelSkillSpec getMinorSkill();

	int getRarity();

	void setMajorSkill(JewelSkillSpec major);
	
	void setMinorSkill(JewelSkillSpec minor);
	
	void setRarity(int rarity);

	/**
	 * Same lookup getLayerColor uses. getLayerColor treats a null result as no talisman data.
	 */
	static Talisman get(ItemStack stack) {
		return CapabilityUtil.getCapability(stack,AACapabilities.TALISMAN);
	}
}
