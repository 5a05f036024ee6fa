/*
 * Common-rarity weapon enchantment that hands its work to an AttrDamageBoostSkill. m_6586_ returns
 * the skill's getMaxLevel, and m_7677_ forwards the attacker, target and level to the skill's
 * applyDamage.
 */
package com.syletia.attribute_adventure.enchantment;

import com.syletia.attribute_adventure.skill.AttrDamageBoostSkill;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class AttrDamageBoostEnchantment extends Enchantment {

    public final AttrDamageBoostSkill skill;

    public AttrDamageBoostEnchantment(AttrDamageBoostSkill skill, EquipmentSlot... slot) {
        super(Rarity.COMMON, EnchantmentCategory.WEAPON, slot);
        this.skill = skill;
    }

    @Override
    public int m_6586_() {
        return skill.getMaxLevel();
    }

    @Override
    public void m_7677_(@Nullable LivingEntity attacker, @Nullable Entity entity, int level) {
        // Nothing happens for a null attacker, or for an entity that is null or not a
        // LivingEntity, so applyDamage only gets two non-null living entities.
        if (attacker == null) return;
        if (entity instanceof LivingEntity target) {
            this.skill.applyDamage(attacker, target, level);
        }
    }
}
