/*
 * Keeps a positive level for each skill in a map keyed by object identity. Any change that would
 * bring a level to zero or below removes the entry and calls a protected hook. Levels are saved as
 * a compound tag keyed by skill id. The static clone handler copies the levels from an old player
 * object to a new one.
 */
package com.syletia.attribute_adventure.capability;

import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.init.AASkills;
import com.syletia.attribute_adventure.skill.AbstractSkill;
import com.syletia.attribute_adventure.util.CapabilityUtil;

import it.unimi.dsi.fastutil.objects.Reference2IntMap;
import it.unimi.dsi.fastutil.objects.Reference2IntMaps;
import it.unimi.dsi.fastutil.objects.Reference2IntOpenHashMap;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.Nullable;

public class SkillsImpl implements Skills, ICapabilitySerializable<CompoundTag> {
    public static void onPlayerRespawn(ClientPlayerNetworkEvent.Clone event) {
        // Both players are looked up with PLAYER_SKILLS, and the copy happens only if both results
        // are SkillsImpl instances. Clearing first stops entries held only by the new player from
        // surviving the copy.
        if (CapabilityUtil.getCapability(event.getOldPlayer(), AACapabilities.PLAYER_SKILLS) instanceof SkillsImpl old
                && CapabilityUtil.getCapability(event.getNewPlayer(), AACapabilities.PLAYER_SKILLS) instanceof SkillsImpl neo) {
            neo.levels.clear();
            neo.levels.putAll(old.levels);
        }
    }

    public final LazyOptional<Skills> holder = LazyOptional.of(() -> this);
    private final Reference2IntOpenHashMap<AbstractSkill> levels = new Reference2IntOpenHashMap<>();
    /**
     * A read-only live view, so callers see later changes but cannot change the levels through it.
     */
    private final Reference2IntMap<AbstractSkill> view = Reference2IntMaps.unmodifiable(levels);

    @Override
    public Reference2IntMap<AbstractSkill> getSkills() {
        return view;
    }

    @Override
    public int getLevel(AbstractSkill skill) {
        // Skills with no entry read as the map's default of 0.
        return levels.getInt(skill);
    }

    @Override
    public void addSkill(AbstractSkill skill, int level) {
        // Amounts of zero or less are ignored. Otherwise the amount is added to the current level,
        // for example 2 plus 3 gives 5.
        if (level > 0)
            levels.addTo(skill, level);
    }

    @Override
    public void removeSkill(AbstractSkill skill, int level) {
        // Levels can go below zero here: level 2 minus 5 gives -3, so setSkill removes the entry.
        setSkill(skill, getLevel(skill) - level);
    }

    public void setSkill(AbstractSkill skill, int level) {
        if (level > 0) {
            levels.put(skill, level);
        } else {
            // notifyRemoved runs even when the skill had no entry. It does nothing here, but
            // subclasses can override it.
            levels.removeInt(skill);
            notifyRemoved(skill);
        }
    }

    protected void notifyRemoved(AbstractSkill skill) {
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag root = new CompoundTag();
        CompoundTag levels = new CompoundTag();
        for (Reference2IntMap.Entry<AbstractSkill> entry : this.levels.reference2IntEntrySet()) {
            levels.m_128405_(entry.getKey().getId().toString(), entry.getIntValue());
        }
        root.m_128365_("skills", levels);
        return root;
    }

    @Override
    public void deserializeNBT(CompoundTag root) {
        Reference2IntOpenHashMap<AbstractSkill> levels = this.levels;
        // The old entries are dropped without notifyRemoved. Keys that cannot be parsed, ids with
        // no registered skill and levels that are not positive are skipped.
        levels.clear();
        if (!root.m_128441_("skills")) {
            return;
        }
        CompoundTag skills = root.m_128469_("skills");
        for (String key : skills.m_128431_()) {
            ResourceLocation identifier = ResourceLocation.m_135820_(key);
            if (identifier == null) {
                continue;
            }
            AbstractSkill skill = AASkills.getSkill(identifier);
            if (skill == null) {
                continue;
            }
            int level = skills.m_128451_(key);
            if (level > 0) {
                levels.put(skill, level);
            }
        }
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return cap == AACapabilities.SKILLS ? holder.cast() : LazyOptional.empty();
    }
}
