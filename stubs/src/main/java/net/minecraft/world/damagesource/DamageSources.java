// Stand-in for Minecraft 1.20.1: makes the damage sources of vanilla attacks from the level's registries.
package net.minecraft.world.damagesource;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final HolderLookup.RegistryLookup<DamageType> damageTypes;

    public DamageSources(RegistryAccess registries) {
        this.damageTypes = registries.m_255025_(Registries.f_268580_);
    }

    private DamageSource source(ResourceKey<DamageType> key, LivingEntity attacker) {
        return new DamageSource(damageTypes.m_255043_(key), attacker);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return source(DamageTypes.MOB_ATTACK, mob);
    }

    public DamageSource playerAttack(Player player) {
        return source(DamageTypes.PLAYER_ATTACK, player);
    }
}
