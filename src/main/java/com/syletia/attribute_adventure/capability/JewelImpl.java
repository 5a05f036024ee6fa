/*
 * Holds one jewel item's state, a major and a minor skill spec plus the integers kept in the level
 * and rarity fields, and exposes it as the stack's JEWEL capability. serializeNBT writes the specs
 * under "major_skill" and "minor_skill", the level under "slot" and the rarity under "level".
 * deserializeNBT reads the same keys back, rebuilding each spec through resolveSpec. getName and
 * getColor derive display data from the major spec, falling back to null or white when it is
 * empty.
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JewelImpl implements Jewel,ICapabilitySerializable<CompoundTag> {
    /**
     * 从根 NBT 中按 Key（"major_skill"/"minor_skill"）
     * 反序列化出对应的 {@link JewelSkillSpec}。
     * <p>
     * 缺失该 Key 或者 level≤0 即返回 {@link JewelSkillSpec#EMPTY}，
     * 解引用 id 失败也返回 EMPTY。
     */
    public static JewelSkillSpec resolveSpec(CompoundTag root, String key) {
        if(!root.m_128441_(key)) return JewelSkillSpec.EMPTY;
        CompoundTag spec = root.m_128469_(key);
        int level = spec.m_128451_("level");
        if(level <= 0) return JewelSkillSpec.EMPTY;
        // "id" holds the skill's registry id as text, matching what serializeNBT writes from
        // getId().toString().
        AbstractSkill skill = AASkills.getSkill(ResourceLocation.m_135820_(spec.m_128461_("id")));
        return skill == null ? JewelSkillSpec.EMPTY : new JewelSkillSpec(skill, level);
    }

    /**
     * Built once per instance, so every capability lookup hands out the same optional wrapping
     * this object.
     */
    public final LazyOptional<Jewel> holder = LazyOptional.of(() -> this);
    @NotNull protected JewelSkillSpec major = JewelSkillSpec.EMPTY;
    @NotNull protected JewelSkillSpec minor = JewelSkillSpec.EMPTY;
    /**
     * 4 and 1 are the same fallbacks deserializeNBT uses when "slot" or "level" is missing, so a
     * fresh jewel and one loaded without those keys agree.
     */
    protected int level = 4;
    protected int rarity = 1;

    @Override
    @Nullable
    public Component getName(ItemStack stack) {
        // Without a major skill no name is generated and the caller keeps its own.
        if(major.isEmpty()) return null;
        // Two skills use the plural key with both jewel names; one skill uses the singular key
        // with its name, a numeral suffix and the level field.
        if(!minor.isEmpty()) {
            return Component.m_237110_("skills.jewel.name",
                    major.skill().getJewelName(),
                    minor.skill().getJewelName());
        }
        return Component.m_237110_("skill.jewel.name",
                major.skill().getJewelName(),
                major.level() == 1 ? "" : getNum(),
                level);
    }

    public void setMajorSkill(JewelSkillSpec skill) { this.major = skill; }

    public void setMinorSkill(JewelSkillSpec skill) {
        this.minor = skill;
    }

    public void setLevel(int level) { this.level = level; }

    public void setRarity(int rarity) { this.rarity = rarity; }

    public int getRarity() { return this.rarity; }

    @Override
    public int getColor() {
        // An empty spec gives a null skill here, so a jewel with no major skill is tinted plain
        // white.
        AbstractSkill skill = major.skill();
        return skill == null ? 0xFFFFFF : skill.getJewelColor();
    }

    //@wiki 生成罗马数字，如 1->I, 4->IV, 5->V
    @Deprecated
    public String getNum() {
        String num = "I";
        // Only levels 2 to 5 get their own numeral; 1 and anything else, such as 0 or 6, keep the
        // initial "I".
        switch(major.level()) {
            case 3 -> num = "III";
            case 2 -> num = "II";
            case 5 -> num =  "V";
            case 4 -> num = "IV";
        }
        return num;
    }

    @Override
    public int getLevel() { return this.level; }

    @Override
    public JewelSkillSpec getMajorSkill() {
        return major;
    }

    @Override
    public JewelSkillSpec getMinorSkill() {
        return minor;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        CompoundTag sub = new CompoundTag();
        // Empty specs write nothing, so resolveSpec later finds the key missing and returns EMPTY.
        if(!major.isEmpty()) {
            CompoundTag major = new CompoundTag();
            major.m_128405_("level",this.major.level());
            major.m_128359_("id", this.major.skill().getId().toString());
            tag.m_128365_("major_skill", major);
            // The minor spec is nested under the major check, so it is written only alongside a
            // major skill.
            if(!minor.isEmpty()) {
                //@wiki NBT: minor_skill 包含 level, id
                sub.m_128405_("level",minor.level());
                sub.m_128359_("id", minor.skill().getId().toString());
                tag.m_128365_("minor_skill", sub);
            }
        }
        // The level field goes under "slot" and rarity under "level"; deserializeNBT reads them
        // back with the same pairing.
        tag.m_128405_("slot",this.level);
        tag.m_128405_("level",this.rarity);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        this.major = resolveSpec(tag, "major_skill");
        this.minor = resolveSpec(tag, "minor_skill");
        this.level = tag.m_128441_("slot")? tag.m_128451_("slot") : 4;
        this.rarity = tag.m_128441_("level") ? tag.m_128451_("level") : 1;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // Only the JEWEL capability is exposed; any other request, from any side, gets an empty
        // optional.
        return cap == AACapabilities.JEWEL ? holder.cast() : LazyOptional.empty();
    }
}
