package com.syletia.attribute_adventure.inventory;

import com.syletia.attribute_adventure.item.TalismanItem;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Slot over a TalismanContainer. It takes talismans only, one at a time.
 */
public class TalismanSlot extends Slot {
    public TalismanSlot(Container pContainer, int pSlot, int pX, int pY) {
        super(pContainer, pSlot, pX, pY);
    }

    @Override public boolean m_5857_(ItemStack pStack) { return pStack.m_41720_() instanceof TalismanItem; }
    @Override public int m_6641_() { return 1; }
}
