/*
 * Registers the mod's enchantments: one AttrDamageBoostEnchantment per element, each tied to the
 * matching skill constant in AASkills, and one CriticalAttackEnchantment. Every one of them is
 * limited to the main-hand slot.
 */
package com.syletia.attribute_adventure.init;

import com.syletia.attribute_adventure.enchantment.AttrDamageBoostEnchantment;
import com.syletia.attribute_adventure.enchantment.CriticalAttackEnchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AAEnchantments {
    public static final DeferredRegister<Enchantment> REGISTER = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "attribute_adventure");

    /**
     * The supplier reads AASkills only when the registry fires, so the skill objects must already
     * exist by then. Each enchantment keeps its skill, and both its level cap and its damage come
     * from that skill.
     */
    public static final RegistryObject<AttrDamageBoostEnchantment> FIRE_ATTR_BOOST =
            REGISTER.register("fire_attr_boost", () -> new AttrDamageBoostEnchantment(AASkills.FIRE_ATTR_BOOST_SKILL, EquipmentSlot.MAINHAND));

    public static final RegistryObject<AttrDamageBoostEnchantment> WATER_ATTR_BOOST =
            REGISTER.register("water_attr_boost", () -> new AttrDamageBoostEnchantment(AASkills.WATER_ATTR_BOOST_SKILL, EquipmentSlot.MAINHAND));

    public static final RegistryObject<AttrDamageBoostEnchantment> ICE_ATTR_BOOST =
            REGISTER.register("ice_attr_boost", () -> new AttrDamageBoostEnchantment(AASkills.ICE_ATTR_BOOST_SKILL, EquipmentSlot.MAINHAND));

    public static final RegistryObject<AttrDamageBoostEnchantment> DRAGON_ATTR_BOOST =
            REGISTER.register("dragon_attr_boost", () -> new AttrDamageBoostEnchantment(AASkills.DRAGON_ATTR_BOOST_SKILL, EquipmentSlot.MAINHAND));

    public static final RegistryObject<AttrDamageBoostEnchantment> LIGHTNING_ATTR_BOOST =
            REGISTER.register("lightning_attr_boost", () -> new AttrDamageBoostEnchantment(AASkills.LIGHTNING_ATTR_BOOST_SKILL, EquipmentSlot.MAINHAND));

    /**
     * Critical attack has no skill behind it, so its cap is the fixed 7 set in its own class.
     */
    public static final RegistryObject<CriticalAttackEnchantment> CRITICAL_ATTACK =
            REGISTER.register("critical_attack", () -> new CriticalAttackEnchantment(EquipmentSlot.MAINHAND));
}
