// Stand-in for Minecraft 1.20.1: sends a menu's changed slots, carried stack and data to the remote side.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public interface ContainerSynchronizer {
    void m_142589_(AbstractContainerMenu menu, List<ItemStack> items, ItemStack carried, int[] data);

    void m_142074_(AbstractContainerMenu menu, int slot, ItemStack stack);

    void m_142529_(AbstractContainerMenu menu, ItemStack carried);

    void m_142145_(AbstractContainerMenu menu, int id, int value);
}
