/*
 * Declares a capability contract around one talisman ItemStack: reading, replacing, testing for
 * presence and syncing it, registered under IDENTIFIER.
 */
package com.syletia.attribute_adventure.capability;

import com.syletia.attribute_adventure.AttributeAdventureMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface ITalisman {
    ResourceLocation IDENTIFIER = AttributeAdventureMod.makeId("player_talisman");

    ItemStack getTalisman();

    void setTalisman(ItemStack stack);

    boolean hasTalisman();

    void syncTalisman();
}
