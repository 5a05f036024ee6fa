/*
 * Declares a capability for an item's defense value, defense level and five elemental resistances
 * (fire, ice, water, dragon, lightning); defense and level can be set or incremented, resistances
 * only set.
 */
package com.syletia.attribute_adventure.capability;

import com.syletia.attribute_adventure.AttributeAdventureMod;

import net.minecraft.resources.ResourceLocation;

public interface ItemDefense {
    ResourceLocation IDENTIFIER = AttributeAdventureMod.makeId("item_defense");

    int getDefense();

    int getDefenseLevel();

    void setDefenseLevel(int level);

    void addDefenseLevel(int level);

    void addDefense(int defense);

    void setDefense(int defense);

    int getFireResistance();

    int getIceResistance();

    int getWaterResistance();

    int getDragonResistance();

    int getLightningResistance();

    void setFireResistance(int amount);

    void setIceResistance(int amount);

    void setWaterResistance(int amount);

    void setDragonResistance(int amount);

    void setLightningResistance(int amount);
}
