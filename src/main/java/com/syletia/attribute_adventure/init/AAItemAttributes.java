/*
 * Declares registry keys for five item attributes and a bootstrap that registers an ItemAttribute
 * for each key. Each attribute is linked to its matching damage type holder, looked up in the
 * damage-type registry.
 */
package com.syletia.attribute_adventure.init;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.syletia.attribute_adventure.registry.ItemAttribute;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;

public class AAItemAttributes {

    public static final ResourceKey<ItemAttribute> FIRE = AttributeAdventureMod.makeKey(ItemAttribute.REGISTRY_KEY, "fire");
    public static final ResourceKey<ItemAttribute> WATER = AttributeAdventureMod.makeKey(ItemAttribute.REGISTRY_KEY, "water");
    public static final ResourceKey<ItemAttribute> ICE = AttributeAdventureMod.makeKey(ItemAttribute.REGISTRY_KEY, "ice");
    public static final ResourceKey<ItemAttribute> DRAGON = AttributeAdventureMod.makeKey(ItemAttribute.REGISTRY_KEY, "dragon");
    public static final ResourceKey<ItemAttribute> LIGHTNING = AttributeAdventureMod.makeKey(ItemAttribute.REGISTRY_KEY, "lightning");

    /**
     * Each attribute's name is its own key location. The tooltip compares that name against
     * enchantment attribute keys, and getIcon uses it to find the texture, so FIRE's icon resolves
     * to textures/ui/fire.png in the key's namespace. The damage-type lookup needs the matching
     * AADamageTypes keys to exist in that registry.
     */
    public static void bootstrap(BootstapContext<ItemAttribute> context) {
        final var registry = context.m_255420_(Registries.f_268580_);
        context.m_255272_(FIRE, new ItemAttribute(FIRE.m_135782_(), registry.m_255043_(AADamageTypes.FIRE_ATTR)));
        context.m_255272_(WATER, new ItemAttribute(WATER.m_135782_(), registry.m_255043_(AADamageTypes.WATER_ATTR)));
        context.m_255272_(ICE, new ItemAttribute(ICE.m_135782_(), registry.m_255043_(AADamageTypes.ICE_ATTR)));
        context.m_255272_(DRAGON, new ItemAttribute(DRAGON.m_135782_(), registry.m_255043_(AADamageTypes.DRAGON_ATTR)));
        context.m_255272_(LIGHTNING, new ItemAttribute(LIGHTNING.m_135782_(), registry.m_255043_(AADamageTypes.LIGHTNING_ATTR)));
    }
}
