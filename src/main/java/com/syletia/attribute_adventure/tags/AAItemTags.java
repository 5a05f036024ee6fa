/*
 * Holds item tag keys. aaTag builds keys from the mod's makeId, while cTag builds keys under the
 * shared "c" namespace with the name used unchanged as the path.
 */
package com.syletia.attribute_adventure.tags;

import com.syletia.attribute_adventure.AttributeAdventureMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class AAItemTags {

    public static final TagKey<Item> IS_ITEM = aaTag("is_item");
    public static final TagKey<Item> IS_GREAT = aaTag("is_great");
    public static final TagKey<Item> CAN_EAT_QUICKLY_FOOD = aaTag("can_eat_quickly_food");

    /**
     * Package-private, so the keys are built only by code in this package.
     */
    static TagKey<Item> aaTag(String name) {
        return TagKey.m_203882_(Registries.f_256913_, AttributeAdventureMod.makeId(name));
    }
    static TagKey<Item> cTag(String name) {
        return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("c", name));
    }
}
