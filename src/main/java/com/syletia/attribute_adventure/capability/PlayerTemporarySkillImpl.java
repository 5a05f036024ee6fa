/*
 * Holds one temporary skill per player, stored as a skill id, a level and an expiry tick, and
 * saves and loads it as a player capability. On server login, the stored entry is checked. If it
 * has passed its expiry tick, or its id no longer resolves to a registered skill, it is cleared
 * and the player's skills are recalculated. The data lives only in this object: set and clear
 * change the fields, and the NBT methods copy them to and from a tag.
 */
package com.syletia.attribute_adventure.capability;

import com.syletia.attribute_adventure.event.Events;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.init.AASkills;
import com.syletia.attribute_adventure.skill.AbstractSkill;
import com.syletia.attribute_adventure.util.CapabilityUtil;

import java.util.Optional;

import javax.annotation.Nonnull;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.jetbrains.annotations.Nullable;

public class PlayerTemporarySkillImpl implements ITemporarySkill, ICapabilitySerializable<CompoundTag>
{
	private final LazyOptional<ITemporarySkill> holder = LazyOptional.of(() -> this);
	private final Player player;

	@Nullable
	private ResourceLocation skillId;
	private int level;
	private long expiryTick;

	public PlayerTemporarySkillImpl(Player player) {
		this.player = player;
	}

	/**
	 * Only server-side players are handled. After clearing, the skills are recalculated only if
	 * the player also has the PLAYER_SKILLS capability. Without that recalculation, any effects
	 * from the expired skill could stay in force until the next recalculation.
	 */
	public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			Optional<ITemporarySkill> tempCap = player.getCapability(AACapabilities.TEMPORARY_SKILL).resolve();
			if (tempCap.isEmpty()) {
				return;
			}
			ITemporarySkill cap = tempCap.get();
			if (shouldExpire(cap, player)) {
				cap.clear();
				PlayerSkills skillCap = CapabilityUtil.getCapability(player, AACapabilities.PLAYER_SKILLS);
				if (skillCap != null) {
					Events.recalculatePlayerSkills(player, skillCap);
				}
			}
		}
	}

	/**
	 * Returns false when nothing is active. Otherwise it returns true once the tick read from the
	 * player's level reaches the expiry tick, or when the id no longer maps to a skill. For
	 * example, an expiry of 1000 at tick 1000 expires.
	 */
	private static boolean shouldExpire(ITemporarySkill cap, ServerPlayer player) {
		if (!cap.hasActiveSkill()) {
			return false;
		}
		return player.m_9236_().m_46467_() >= cap.getExpiryTick() || cap.getSkill() == null;
	}

    @Override
    public boolean hasActiveSkill() {
        // An id with level 0 does not count as active, so a leftover id alone never triggers
        // expiry.
        return skillId != null && level > 0;
    }

    @Override
    public @Nullable AbstractSkill getSkill() {
		if (skillId == null) {
			return null;
		}
        return AASkills.getSkill(skillId);
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public long getExpiryTick() {
        return expiryTick;
    }

    @Override
    public void set(AbstractSkill skill, int level, long expiryTick) {
        // The skill must not be null, because its id is read straight away. Only the id is kept,
        // and getSkill looks the skill up again each time.
        this.skillId = skill.getId();
        this.level = level;
        this.expiryTick = expiryTick;
    }

    @Override
    public void clear() {
        this.skillId = null;
        this.level = 0;
        this.expiryTick = 0L;
    }

    @Override
    public CompoundTag serializeNBT() {
		CompoundTag tag = new CompoundTag();
		// A tag with no "skill" key is how the cleared state is saved. deserializeNBT reads that
		// back as cleared.
		if (skillId != null) {
			tag.m_128359_("skill", skillId.toString());
			tag.m_128405_("level", level);
			tag.m_128356_("expiry", expiryTick);
		}
		return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
		if (tag.m_128441_("skill")) {
			this.skillId = ResourceLocation.m_135820_(tag.m_128461_("skill"));
			this.level = tag.m_128451_("level");
			this.expiryTick = tag.m_128454_("expiry");
		} else {
			this.skillId = null;
			this.level = 0;
			this.expiryTick = 0L;
		}
    }
    
    @Nonnull
	@Override
	public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
		// Only the TEMPORARY_SKILL capability exposes this object; any other capability gets an
		// empty optional.
		return cap == AACapabilities.TEMPORARY_SKILL ? holder.cast() : LazyOptional.empty();
	}
    
}
