/*
 * Stores an item's defense, defense level and five elemental resistances as plain ints, saved to
 * and loaded from an NBT tag under fixed keys. Static helpers roll a random defense value and
 * random resistances for an instance. applyResistanceDamage works apart from the stored fields: it
 * reads the hurt player's resistance attribute matching the damage type's tag and scales the
 * event's damage by it.
 */
package com.syletia.attribute_adventure.capability;

import com.syletia.attribute_adventure.init.AAAttributes;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.tags.AADamageTypeTags;

import java.util.Random;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ItemDefenseImpl implements ItemDefense, ICapabilitySerializable<CompoundTag> {
    public final LazyOptional<ItemDefense> holder = LazyOptional.of(() -> this);

    /**
     * A fresh instance starts at defense 0 and level 1, and deserializeNBT keeps these for keys
     * missing from the tag.
     */
    int defense = 0;
    int level = 1;

    int fireResistance = 0;
    int iceResistance = 0;
    int waterResistance = 0;
    int dragonResistance = 0;
    int lightningResistance = 0;

    /**
     * Only returns a roll from 10 to 117 and changes no instance; the caller must store it.
     */
    public static int fillRandomly(Random seed) {
        return seed.nextInt(10, 118);

    }

    /**
     * Writes each of the five resistances directly with its own roll from -10 to 9.
     */
    public static void fillResistancesRandomly(Random seed, ItemDefenseImpl itemDefense) {
        itemDefense.fireResistance = seed.nextInt(-10, 10);
        itemDefense.iceResistance = seed.nextInt(-10, 10);
        itemDefense.waterResistance = seed.nextInt(-10, 10);
        itemDefense.dragonResistance = seed.nextInt(-10, 10);
        itemDefense.lightningResistance = seed.nextInt(-10, 10);
    }

    @Override
    public int getDefense() {
        return defense;
    }

    @Override
    public int getDefenseLevel() {
        return level;
    }

    @Override
    public void setDefenseLevel(int amount) {
        this.level = amount;
    }

    @Override
    public void addDefenseLevel(int amount) {
        this.level += amount;
    }

    @Override
    public void addDefense(int amount) {
        this.defense += amount;
    }

    @Override
    public void setDefense(int amount) {
        this. defense = amount;
    }
    @Override
    public int getFireResistance() {
        return fireResistance;
    }

    @Override
    public void setFireResistance(int amount) {
        this.fireResistance = amount;
    }

    @Override
    public int getIceResistance() {
        return iceResistance;
    }

    @Override
    public void setIceResistance(int amount) {
        this.iceResistance = amount;
    }

    @Override
    public int getWaterResistance() {
        return waterResistance;
    }

    @Override
    public void setWaterResistance(int amount) {
        this.waterResistance = amount;
    }

    @Override
    public int getDragonResistance() {
        return dragonResistance;
    }

    @Override
    public void setDragonResistance(int amount) {
        this.dragonResistance = amount;
    }

    @Override
    public int getLightningResistance() {
        return lightningResistance;
    }

    @Override
    public void setLightningResistance(int amount) {
        this.lightningResistance = amount;
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Returns the holder only for ITEM_DEFENSE, otherwise an empty optional.
        return cap == AACapabilities.ITEM_DEFENSE ? holder.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        // These keys must match the ones read in deserializeNBT.
        tag.m_128405_("item_defense", defense);
        tag.m_128405_("item_defense_level", level);
        tag.m_128405_("fire_resistance", fireResistance);
        tag.m_128405_("ice_resistance", iceResistance);
        tag.m_128405_("water_resistance", waterResistance);
        tag.m_128405_("dragon_resistance", dragonResistance);
        tag.m_128405_("lightning_resistance", lightningResistance);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag root) {
        // Each field is read only when its key exists, so a tag missing a key leaves that field's
        // current value in place.
        if (root.m_128441_("item_defense")) {
            defense = root.m_128451_("item_defense");
        }
        if (root.m_128441_("item_defense_level")) {
            level = root.m_128451_("item_defense_level");
        }
        if (root.m_128441_("fire_resistance")) {
            fireResistance = root.m_128451_("fire_resistance");
        }
        if (root.m_128441_("ice_resistance")) {
            iceResistance = root.m_128451_("ice_resistance");
        }
        if (root.m_128441_("water_resistance")) {
            waterResistance = root.m_128451_("water_resistance");
        }
        if (root.m_128441_("dragon_resistance")) {
            dragonResistance = root.m_128451_("dragon_resistance");
        }
        if (root.m_128441_("lightning_resistance")) {
            lightningResistance = root.m_128451_("lightning_resistance");
        }

    }
    /**
     * The first matching tag wins, checked in the order fire, ice, water, dragon, lightning; a
     * source in none keeps resistance 0 and the amount unchanged. The resistance r is clamped to
     * -100..100 and damage is scaled by 1 - r/100: 40 turns 10 into 6, 150 clamps to 100 and
     * removes all damage, and -40 turns 10 into 14.
     */
    public static void applyResistanceDamage(LivingHurtEvent event, DamageSource damageSource, Player player) {
        double resistance = 0;
        if (damageSource.m_269533_(AADamageTypeTags.FIRE_DAMAGE)) {
            resistance = getResistanceValue(player, AAAttributes.FIRE_RESISTANCE.get());
        } else if (damageSource.m_269533_(AADamageTypeTags.ICE_DAMAGE)) {
            resistance = getResistanceValue(player, AAAttributes.ICE_RESISTANCE.get());
        } else if (damageSource.m_269533_(AADamageTypeTags.WATER_DAMAGE)) {
            resistance = getResistanceValue(player, AAAttributes.WATER_RESISTANCE.get());
        } else if (damageSource.m_269533_(AADamageTypeTags.DRAGON_DAMAGE)) {
            resistance = getResistanceValue(player, AAAttributes.DRAGON_RESISTANCE.get());
        } else if (damageSource.m_269533_(AADamageTypeTags.LIGHTNING_DAMAGE)) {
            resistance = getResistanceValue(player, AAAttributes.LIGHTNING_RESISTANCE.get());
        }

        // 确保抗性百分比在 [-100, 100] 范围内
        resistance = Math.max(-100, Math.min(100, resistance));

        // 计算减免系数：正值表示减伤，负值表示增伤
        float damageMultiplier = 1.0f - (float) (resistance / 100.0);

        // 应用伤害修正
        event.setAmount(event.getAmount() * damageMultiplier);
    }


    /**
     * Returns the attribute's current total value, or 0 when the player has no instance of that
     * attribute.
     */
    public static double getResistanceValue(Player player, Attribute attribute) {
        AttributeInstance instance = player.m_21051_(attribute);
        return instance != null ? instance.m_22135_() : 0.0;
    }
}
