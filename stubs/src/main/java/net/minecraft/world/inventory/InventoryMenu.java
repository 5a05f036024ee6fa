// Stand-in for Minecraft 1.20.1: the player's own menu; crafting is not in the stand-in, its five slots only hold stacks.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        // 0: crafting result, 1-4: crafting grid.
        SimpleContainer crafting = new SimpleContainer(5);
        m_38897_(new Slot(crafting, 0, 154, 28));
        for (int i = 0; i < 4; i++) m_38897_(new Slot(crafting, i + 1, 98 + i % 2 * 18, 18 + i / 2 * 18));
        // 5-8: head, chest, legs, feet (inventory 39 down to 36).
        for (int i = 0; i < 4; i++) m_38897_(new Slot(inventory, 39 - i, 8, 8 + i * 18));
        // 9-35: main inventory, 36-44: hotbar, 45: offhand.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col + (row + 1) * 9, 8 + col * 18, 84 + row * 18));
        }
        for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
        m_38897_(new Slot(inventory, 40, 77, 62));
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    // Main inventory to hotbar, hotbar to main inventory, anything else into either.
    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (index >= 9 && index < 36) return quickMoveTo(player, index, 36, 45, false);
        if (index >= 36 && index < 45) return quickMoveTo(player, index, 9, 36, false);
        return quickMoveTo(player, index, 9, 45, false);
    }
}
