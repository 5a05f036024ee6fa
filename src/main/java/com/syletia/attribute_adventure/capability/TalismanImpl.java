/*
 * Stores a talisman's major and minor jewel skill specs and its rarity. Specs that are null or
 * can't be resolved become EMPTY. The rarity also chooses the translation key for the displayed
 * name. Empty specs are left out when saving, and resolveSpec turns a missing or invalid entry
 * back into EMPTY, so saving and loading keeps them empty.
 */
package com.syletia.attribute_adventure.capability;

import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.init.AASkills;
import com.syletia.attribute_adventure.registry.JewelSkillSpec;
import com.syletia.attribute_adventure.skill.AbstractSkill;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.Nullable;

public class TalismanImpl implements Talisman, ICapabilitySerializable<CompoundTag>
{
	/**
	 * Returns EMPTY when the key is missing, when the level is zero or less, or when the id has no
	 * registered skill. Otherwise it pairs the skill with its stored level.
	 */
	public static JewelSkillSpec resolveSpec(CompoundTag root, String key) {
        if (!root.m_128441_(key)) {
            return JewelSkillSpec.EMPTY;
        }
        CompoundTag spec = root.m_128469_(key);

        int level = spec.m_128451_("level");
        if (level <= 0) {
            return JewelSkillSpec.EMPTY;
        }
        AbstractSkill skill = AASkills.getSkill(ResourceLocation.m_135820_(spec.m_128461_("id")));
        if (skill == null) {
            return JewelSkillSpec.EMPTY;
        }
        return new JewelSkillSpec(skill, level);
	}

	private final LazyOptional<Talisman> holder = LazyOptional.of(() -> this);
	private JewelSkillSpec major = JewelSkillSpec.EMPTY;
	private JewelSkillSpec minor = JewelSkillSpec.EMPTY;
	/**
	 * Starts at 1, and setRarity never lets it go below 1.
	 */
	private int rarity = 1;

	@Override
	public JewelSkillSpec getMajorSkill() {
		return major;
	}

	@Override
	public JewelSkillSpec getMinorSkill() {
		return minor;
	}
	
	@Override
	public int getRarity() {
		return rarity;
	}

	@Override
	public void setMajorSkill(JewelSkillSpec major) {
		this.major = major != null ? major : JewelSkillSpec.EMPTY;
	}
	
	@Override
	public void setMinorSkill(JewelSkillSpec minor) {
		this.minor = minor != null ? minor : JewelSkillSpec.EMPTY;
	}
	
	@Override
	public void setRarity(int rarity) {
		this.rarity = Math.max(1,rarity);
	}

    @Override
    public @Nullable Component getName(ItemStack stack) {
        if (rarity > 0) {
            // The name comes from a key for each rarity, so rarity 3 uses
            // "item.attribute_adventure.talisman.name.3". The stack's own name is used only if
            // rarity is zero or less.
            return Component.m_237115_("item.attribute_adventure.talisman.name."+rarity);
        }
        return stack.m_41611_();
    }
    
	@Override
	public CompoundTag serializeNBT()
	{
		CompoundTag tag = new CompoundTag();
		if (!major.isEmpty()) {
			CompoundTag majorTag = new CompoundTag();
			majorTag.m_128405_("level", major.level());
			majorTag.m_128359_("id", major.skill().getId().toString());
			tag.m_128365_("major_skill",majorTag);
		}
		if (!minor.isEmpty()) {
			CompoundTag minorTag = new CompoundTag();
			minorTag.m_128405_("level", minor.level());
			minorTag.m_128359_("id", minor.skill().getId().toString());
			tag.m_128365_("minor_skill",minorTag);
		}
		// Rarity is always written, unlike the skill specs.
		tag.m_128405_("rarity", rarity);
		return tag;
	}

	@Override
	public void deserializeNBT(CompoundTag tag)
	{
		this.major = resolveSpec(tag,"major_skill");
		this.minor = resolveSpec(tag,"minor_skill");
		// A missing rarity loads as 4. Stored values are not clamped here, so a stored 0 skips the
		// minimum that setRarity applies.
		this.rarity = tag.m_128441_("rarity") ? tag.m_128451_("rarity") : 4;
	}

	@Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return cap == AACapabilities.TALISMAN ? holder.cast() : LazyOptional.empty();
    }
}
