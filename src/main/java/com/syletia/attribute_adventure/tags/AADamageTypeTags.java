/*
 * Declares damage-type tag keys in the mod's namespace: one general attribute-damage tag and five
 * elemental tags whose paths sit below it as attr_damage/<element>.
 */
package com.syletia.attribute_adventure.tags;

import com.syletia.attribute_adventure.AttributeAdventureMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

public class AADamageTypeTags {
    // 属性伤害
    public static TagKey<DamageType> ATTR_DAMAGE = create("attr_damage");
    // 属性-火焰伤害
    public static TagKey<DamageType> FIRE_DAMAGE = create("attr_damage/fire");
    // 属性-水元素攻击
    public static TagKey<DamageType> WATER_DAMAGE = create("attr_damage/water");
    // 属性-冰系属性攻击
    public static TagKey<DamageType> ICE_DAMAGE = create("attr_damage/ice");
    // 属性-龙元素攻击
    public static TagKey<DamageType> DRAGON_DAMAGE = create("attr_damage/dragon");
    // 属性-雷系攻击
    public static TagKey<DamageType> LIGHTNING_DAMAGE = create("attr_damage/lightning");



    /**
     * Builds a key in the damage-type registry from makeId(name), so each constant above is only a
     * key and matches whatever damage types the tag data lists under that id.
     */
    public static TagKey<DamageType> create(String name) {
        return TagKey.m_203882_(Registries.f_268580_, AttributeAdventureMod.makeId(name));
    }
}
