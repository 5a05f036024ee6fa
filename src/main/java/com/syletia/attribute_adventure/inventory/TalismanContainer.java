/*
 * Presents the player's talisman capability as a one-slot Container, so the standard slot logic
 * can read and write it. No stack is stored here: every read fetches the capability again, and
 * every write goes through setTalisman. Indices other than 0 read as empty, and writes to them are
 * ignored. A missing capability reads as empty, and writes to it are dropped.
 */
package com.syletia.attribute_adventure.inventory;

import com.syletia.attribute_adventure.capability.ITalisman;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.util.CapabilityUtil;

import javax.annotation.Nonnull;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class TalismanContainer implements Container {
    private final Player player;

    public TalismanContainer(Player player) {
        this.player = player;
    }

    private ItemStack getTalismanFromCapability() {
        ITalisman talismanCap = CapabilityUtil.getCapability(player, AACapabilities.PLAYER_TALISMAN);
        return (talismanCap != null && talismanCap.hasTalisman())
                ? talismanCap.getTalisman()
                : ItemStack.f_41583_;
    }

    private void setTalismanToCapability(ItemStack stack) {
        ITalisman talismanCap = CapabilityUtil.getCapability(player, AACapabilities.PLAYER_TALISMAN);
        if (talismanCap != null) {
            talismanCap.setTalisman(stack);
        }
    }

    @Override
    public int m_6643_() {
        return 1;
    }

    @Override
    public boolean m_7983_() {
        return getTalismanFromCapability().m_41619_();
    }

    @Override
    @Nonnull
    public ItemStack m_8020_(int slot) {
        return slot == 0 ? getTalismanFromCapability() : ItemStack.f_41583_;
    }

    @Override
    @Nonnull
    public ItemStack m_7407_(int slot, int amount) {
        if (slot != 0) return ItemStack.f_41583_;
        ItemStack stack = getTalismanFromCapability();
        if (stack.m_41619_()) return ItemStack.f_41583_;

        // After splitting, the remainder or EMPTY is written back explicitly instead of relying on
        // the split to have changed what the capability stores.
        ItemStack result = stack.m_41620_(amount);
        if (stack.m_41619_()) {
            setTalismanToCapability(ItemStack.f_41583_);
        } else {
            setTalismanToCapability(stack);
        }
        return result;
    }

    @Override
    @Nonnull
    public ItemStack m_8016_(int slot) {
        if (slot != 0) return ItemStack.f_41583_;
        ItemStack stack = getTalismanFromCapability();
        if (stack.m_41619_()) return ItemStack.f_41583_;

        setTalismanToCapability(ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6836_(int slot, @Nonnull ItemStack stack) {
        if (slot != 0) return;
        // A stack larger than the maximum of 1 is trimmed in place before storing, so a stack of 3
        // becomes 1 and the caller's stack changes too.
        if (!stack.m_41619_() && stack.m_41613_() > m_6893_()) {
            stack.m_41764_(m_6893_());
        }
        setTalismanToCapability(stack);
    }

    @Override
    public int m_6893_() { return 1; }

    /**
     * Nothing to flush, since the data lives in the capability.
     */
    @Override
    public void m_6596_() { /* no-op */ }

    @Override
    public boolean m_6542_(Player player) {
        return player.m_6084_();
    }

    @Override
    public void m_6211_() {
        // Clearing empties the talisman through the capability.
        setTalismanToCapability(ItemStack.f_41583_);
    }

}
