// Stand-in for Minecraft 1.20.1: a menu combining two input stacks into a result (the anvil's base).
package net.minecraft.world.inventory;

import javax.annotation.Nullable;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected static final int RESULT_SLOT = 2;
    protected final Player f_39771_;
    // Any change to an input recomputes the result.
    protected final Container f_39768_ = new SimpleContainer(2) {
        @Override
        public void m_6596_() {
            super.m_6596_();
            ItemCombinerMenu.this.m_6199_(this);
        }
    };
    protected final Container f_39767_ = new SimpleContainer(1);

    public ItemCombinerMenu(@Nullable MenuType<?> type, int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(type, containerId);
        this.f_39771_ = inventory.f_35978_;
        m_38897_(new Slot(f_39768_, 0, 27, 47));
        m_38897_(new Slot(f_39768_, 1, 76, 47));
        m_38897_(new Slot(f_39767_, 0, 134, 47) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            @Override
            public boolean m_8010_(Player player) {
                return ItemCombinerMenu.this.m_6560_(player, m_6657_());
            }

            @Override
            public void m_142406_(Player player, ItemStack stack) {
                ItemCombinerMenu.this.m_142365_(player, stack);
            }
        });
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
        }
        for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
    }

    public abstract void m_6640_();

    protected abstract boolean m_6560_(Player player, boolean hasStack);

    protected abstract void m_142365_(Player player, ItemStack stack);

    @Override
    public void m_6199_(Container container) {
        super.m_6199_(container);
        if (container == f_39768_) m_6640_();
    }

    /**
     * This stub only checks that the player is alive and never uses the access passed to the
     * constructor, whereas Minecraft's menu also requires the block to still be the right one and
     * the player to be within reach of it.
     */
    @Override
    public boolean m_6875_(Player player) {
        return player.m_6084_();
    }

    // Result and inputs go to the inventory (the result to the hotbar end first), inventory stacks to the inputs.
    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (index <= RESULT_SLOT) return quickMoveTo(player, index, 3, 39, index == RESULT_SLOT);
        return quickMoveTo(player, index, 0, RESULT_SLOT, false);
    }
}
