/*
 * Keeps a player's skill levels and sends the full serialized set to that player's client after
 * each change made through addSkill, setSkill or setSkillsSilently, and again at login.
 * applyEffect walks the stored skills and fires each one that accepts the trigger, at a level
 * capped by that skill's maximum. The removal hook calls the skill's onDetached with the owning
 * player.
 */
package com.syletia.attribute_adventure.capability;

import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.network.NetworkHandler;
import com.syletia.attribute_adventure.network.s2c.SyncSkillPayload;
import com.syletia.attribute_adventure.skill.AbstractSkill;
import com.syletia.attribute_adventure.skill.SkillTrigger;

import it.unimi.dsi.fastutil.objects.Reference2IntMap;
import it.unimi.dsi.fastutil.objects.Reference2IntOpenHashMap;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.network.PacketDistributor;

public class PlayerSkillsImpl extends SkillsImpl implements PlayerSkills {
    /**
     * Sends the stored skills at login so the client starts in step with the server.
     */
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        event.getEntity().getCapability(AACapabilities.PLAYER_SKILLS)
                .ifPresent(PlayerSkills::syncSkills);
    }

    public final Player player;

    public PlayerSkillsImpl(Player player) { this.player = player; }

    //region synchronize
    @Override
    public void syncSkills() {
        // Only server-side players get a packet; on a client-side player this does nothing. The
        // payload carries the whole serialized skill set, not just the change.
        if (this.player instanceof ServerPlayer)
            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> (ServerPlayer)this.player),
                    new SyncSkillPayload(serializeNBT()));
    }

    @Override
    public void addSkill(AbstractSkill skill, int level) {
        super.addSkill(skill, level);
        this.syncSkills();
    }

    @Override
    public void setSkill(AbstractSkill skill, int level) {
        super.setSkill(skill, level);
        this.syncSkills();
    }

    /**
     * Replaces all skills with the given map, syncing only once at the end.
     */
    public void setSkillsSilently(Map<AbstractSkill, Integer> newSkills) {
        // Iterates over a copy so changes the parent setSkill makes to the live map cannot disturb
        // the loop. Skills missing from newSkills are set to level 0, then every entry of
        // newSkills is written, all through the parent methods, so only the final call syncs.
        for (Reference2IntMap.Entry<AbstractSkill> entry : new Reference2IntOpenHashMap<>(this.getSkills()).reference2IntEntrySet()) {
            final AbstractSkill skill = entry.getKey();
            if (!newSkills.containsKey(skill))
                super.setSkill(skill, 0);
        }
        for (Map.Entry<AbstractSkill, Integer> entry : newSkills.entrySet())
            super.setSkill(entry.getKey(), entry.getValue());
        this.syncSkills();
    }
    //endregion

    @Override
    protected void notifyRemoved(AbstractSkill skill) {
        skill.onDetached(this.player);
    }

    //region trigger
    @Override
    public void applyEffect(@Nullable LivingEntity target, SkillTrigger trigger) {
        for (Reference2IntMap.Entry<AbstractSkill> entry : this.getSkills().reference2IntEntrySet()) {
            AbstractSkill skill = entry.getKey();
            if(skill.isValidTrigger(trigger)) {
                // The stored level is capped at the skill's maximum; stored 7 with a maximum of 5
                // applies at 5.
                skill.applyEffect(this.player, target, Math.min(entry.getIntValue(), skill.getMaxLevel()));
            }
        }
    }
    //endregion

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // Other capabilities are answered by the parent class.
        return cap == AACapabilities.PLAYER_SKILLS ? holder.cast() : super.getCapability(cap,side);
    }
}
