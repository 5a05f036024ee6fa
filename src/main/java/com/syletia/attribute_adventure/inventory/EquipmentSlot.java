/*
 * A slot that shows an item from a container but refuses every take and every placement, because
 * both overrides return false for any player and any stack.
 */
package com.syletia.attribute_adventure.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class EquipmentSlot extends Slot {
    public EquipmentSlot(Container pContainer, int pSlot, int pX, int pY) {
        super(pContainer, pSlot, pX, pY);
    }

    @Override public boolean m_8010_(Player pPlayer) { return false; }
    @Override public boolean m_5857_(ItemStack pStack) { return false; }
}
