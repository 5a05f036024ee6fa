/*
 * Common-rarity weapon enchantment for the given slots whose m_6586_ always returns the fixed
 * value 7.
 */
package com.syletia.attribute_adventure.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class CriticalAttackEnchantment extends Enchantment {

    public CriticalAttackEnchantment(EquipmentSlot... slot) {
        super(Rarity.COMMON, EnchantmentCategory.WEAPON, slot);
    }
    @Override
    public int m_6586_() {
        return 7; }
}
