// Stand-in for Minecraft 1.20.1: an animal a player can tame and own.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Owned animal; unlike the game, taming sets no tamed flag.
 */
public abstract class TamableAnimal extends PathfinderMob {
    @Nullable
    private UUID ownerUUID;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public void m_21828_(Player player) {
        ownerUUID = player.m_20148_();
    }

    @Nullable
    public LivingEntity m_269323_() {
        return ownerUUID == null ? null : m_9236_().m_46003_(ownerUUID);
    }
}
