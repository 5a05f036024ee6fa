// Stand-in for Minecraft 1.20.1: item list helpers for containers (split a slot, save and load a list).
package net.minecraft.world;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class ContainerHelper {
    /** removeItem: splits count off the stack at index, or EMPTY */
    public static ItemStack m_18969_(List<ItemStack> stacks, int index, int count) {
        return index >= 0 && index < stacks.size() && !stacks.get(index).m_41619_() && count > 0
                ? stacks.get(index).m_41620_(count) : ItemStack.f_41583_;
    }

    /** saveAllItems: the non-empty stacks with their slot under "Items" */
    public static CompoundTag m_18973_(CompoundTag tag, List<ItemStack> stacks) {
        ListTag items = new ListTag();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).m_41619_()) continue;
            CompoundTag item = new CompoundTag();
            item.m_128405_("Slot", i);
            items.add(stacks.get(i).m_41739_(item));
        }
        tag.m_128365_("Items", items);
        return tag;
    }

    /** loadAllItems: puts each saved stack back into its slot */
    public static void m_18980_(CompoundTag tag, List<ItemStack> stacks) {
        for (Tag entry : tag.m_128437_("Items", 10)) {
            CompoundTag item = (CompoundTag) entry;
            int slot = item.m_128451_("Slot");
            if (slot >= 0 && slot < stacks.size()) stacks.set(slot, ItemStack.m_41712_(item));
        }
    }
}
