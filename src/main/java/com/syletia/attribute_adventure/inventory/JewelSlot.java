/*
 * A socket slot backed directly by a JewelSlots container at the given index. It holds one item
 * and accepts only stacks whose jewel capability has a level no higher than the socket level.
 */
package com.syletia.attribute_adventure.inventory;

import com.syletia.attribute_adventure.capability.Jewel;
import com.syletia.attribute_adventure.capability.JewelSlots;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.util.CapabilityUtil;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class JewelSlot extends Slot {
    public final int level;
    public JewelSlot(JewelSlots slots, int level, int slot, int x, int y) {
        super(slots, slot, x, y);
        this.level = level;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        Jewel jewel = CapabilityUtil.getCapability(stack, AACapabilities.JEWEL);
        // E.g. a level 2 socket takes level 1 or 2 jewels but rejects level 3 and any stack
        // without a jewel capability.
        return jewel != null && jewel.getLevel() <= this.level;
    }

    @Override public int m_6641_() { return 1; }

    public int getLevel() {
        return this.level;
    }
}
