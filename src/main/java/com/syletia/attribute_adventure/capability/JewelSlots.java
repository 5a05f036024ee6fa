/*
 * Declares a container of jewel stacks paired with an int array of slot levels, a way to raise
 * those levels, and observers that are told whenever the jewel contents change.
 */
package com.syletia.attribute_adventure.capability;

import com.syletia.attribute_adventure.AttributeAdventureMod;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * @wiki <h1>魂石槽位</h1>
 *
 * 槽位与魂石。
 */
public interface JewelSlots extends Container {
    ResourceLocation IDENTIFIER = AttributeAdventureMod.makeId("slots");

    int[] getSlots();

    void setSlots(int[] slots);

    List<ItemStack> getJewels();

    void addSlot(int amount);

    void addListener(JewelSlots.Observer observer);

    void removeListener(JewelSlots.Observer observer);

    /**
     * Callback run after the jewel contents change.
     */
    interface Observer {
        void notifyChange();
    }
}
