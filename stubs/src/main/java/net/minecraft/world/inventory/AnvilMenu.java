// Stand-in for Minecraft 1.20.1 with Forge 47: the anvil; its result comes from Forge's AnvilUpdateEvent.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.entity.player.AnvilRepairEvent;

public class AnvilMenu extends ItemCombinerMenu {
    private final DataSlot cost = DataSlot.m_39401_();
    private int repairItemCountCost;

    public AnvilMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.f_39287_);
    }

    // The anvil mixin injects at the end of this constructor.
    public AnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.f_39964_, containerId, inventory, access);
        m_38895_(cost);
    }

    public int m_39028_() {
        return cost.m_6501_();
    }

    @Override
    protected boolean m_6560_(Player player, boolean hasStack) {
        return (player.m_150110_().f_35937_ || player.f_36078_ >= cost.m_6501_()) && cost.m_6501_() > 0;
    }

    // Forge's onAnvilChange, plainly: the event's output and costs are the result. Vanilla repairing and
    // enchant combining are not in the stand-in, so without an event output there is no result.
    @Override
    public void m_6640_() {
        ItemStack left = f_39768_.m_8020_(0);
        ItemStack result = ItemStack.f_41583_;
        int price = 0;
        repairItemCountCost = 0;
        if (!left.m_41619_()) {
            AnvilUpdateEvent event = new AnvilUpdateEvent(left, f_39768_.m_8020_(1), null, 0, f_39771_);
            if (!MinecraftForge.EVENT_BUS.post(event) && !event.getOutput().m_41619_()) {
                result = event.getOutput();
                price = (int) event.getCost();
                repairItemCountCost = event.getMaterialCost();
            }
        }
        f_39767_.m_6836_(0, result);
        cost.m_6422_(price);
        m_38946_();
    }

    @Override
    protected void m_142365_(Player player, ItemStack stack) {
        if (!player.m_150110_().f_35937_) player.m_6749_(-cost.m_6501_());
        MinecraftForge.EVENT_BUS.post(new AnvilRepairEvent(player, f_39768_.m_8020_(0), f_39768_.m_8020_(1), stack));
        ItemStack right = f_39768_.m_8020_(1);
        // Read first: clearing the left input recomputes the result and resets it.
        int materialCost = repairItemCountCost;
        f_39768_.m_6836_(0, ItemStack.f_41583_);
        if (materialCost > 0 && right.m_41613_() > materialCost) {
            right.m_41774_(materialCost);
            f_39768_.m_6836_(1, right);
        } else {
            f_39768_.m_6836_(1, ItemStack.f_41583_);
        }
        cost.m_6422_(0);
    }
}
