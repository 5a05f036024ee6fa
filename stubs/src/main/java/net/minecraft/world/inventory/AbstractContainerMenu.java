// Stand-in for Minecraft 1.20.1: a menu's slots, data slots and carried stack, with clicks and syncing.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    @Nullable
    private final MenuType<?> menuType;
    public final int f_38840_;
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    // What the remote side was last sent, per slot.
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;
    private ItemStack remoteCarried = ItemStack.f_41583_;
    private int stateId;
    @Nullable
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        lastSlots.add(ItemStack.f_41583_);
        return slot;
    }

    protected DataSlot m_38895_(DataSlot dataSlot) {
        dataSlots.add(dataSlot);
        return dataSlot;
    }

    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    public void m_150416_(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        m_150429_();
    }

    // Sends every slot, the carried stack and all data, then remembers them as sent.
    public void m_150429_() {
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack stack = f_38839_.get(i).m_7993_().m_41777_();
            items.add(stack);
            lastSlots.set(i, stack.m_41777_());
        }
        remoteCarried = carried.m_41777_();
        int[] data = new int[dataSlots.size()];
        for (int i = 0; i < data.length; i++) {
            dataSlots.get(i).m_39409_();
            data[i] = dataSlots.get(i).m_6501_();
        }
        if (synchronizer != null) synchronizer.m_142589_(this, items, remoteCarried.m_41777_(), data);
    }

    // Sends what changed since the last call.
    public void m_38946_() {
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack stack = f_38839_.get(i).m_7993_();
            if (!ItemStack.m_41728_(lastSlots.get(i), stack)) {
                ItemStack copy = stack.m_41777_();
                lastSlots.set(i, copy);
                if (synchronizer != null) synchronizer.m_142074_(this, i, copy.m_41777_());
            }
        }
        if (!ItemStack.m_41728_(remoteCarried, carried)) {
            remoteCarried = carried.m_41777_();
            if (synchronizer != null) synchronizer.m_142529_(this, remoteCarried.m_41777_());
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            if (dataSlots.get(i).m_39409_() && synchronizer != null) synchronizer.m_142145_(this, i, dataSlots.get(i).m_6501_());
        }
    }

    // A slot update arriving from the other side.
    public void m_182406_(int slot, int stateId, ItemStack stack) {
        m_38853_(slot).m_5852_(stack);
        this.stateId = stateId;
    }

    public int m_182425_() {
        return stateId;
    }

    public ItemStack m_142621_() {
        return carried;
    }

    public void m_142503_(ItemStack stack) {
        this.carried = stack;
    }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    public void m_6199_(Container container) {
        m_38946_();
    }

    // Closing the menu puts the carried stack back into the player's inventory.
    public void m_6877_(Player player) {
        // In the game this runs only on the server, and what does not fit, or the whole stack when
        // the player is dead or gone, is dropped; here a part that does not fit is not dropped.
        if (!carried.m_41619_()) {
            player.m_150109_().m_36054_(carried);
            carried = ItemStack.f_41583_;
        }
    }

    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        stateId++;
        // Any negative slot does nothing here; in the game a click outside the window drops the
        // carried stack.
        if (slotId < 0) return;
        Slot slot = m_38853_(slotId);
        // The game's click handling also covers swap, clone, throw, drag and collect-all clicks,
        // which this stub lacks.
        if (clickType == ClickType.QUICK_MOVE) {
            if (!slot.m_8010_(player)) return;
            // Repeats while part of the same stack is left to move.
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && ItemStack.m_150942_(slot.m_7993_(), moved)) moved = m_7648_(player, slotId);
            return;
        }
        ItemStack inSlot = slot.m_7993_();
        if (inSlot.m_41619_()) {
            if (!carried.m_41619_() && slot.m_5857_(carried)) {
                int count = Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried));
                slot.m_5852_(carried.m_41620_(count));
            }
        } else if (slot.m_8010_(player)) {
            if (carried.m_41619_()) {
                // Left click takes all, right click takes half (rounded up).
                carried = slot.m_6201_(button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2);
                slot.m_142406_(player, carried);
            } else if (slot.m_5857_(carried)) {
                if (ItemStack.m_150942_(inSlot, carried)) {
                    int count = Math.min(Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried) - inSlot.m_41613_()), carried.m_41613_());
                    if (count > 0) {
                        inSlot.m_41769_(count);
                        carried.m_41774_(count);
                        slot.m_6654_();
                    }
                } else if (carried.m_41613_() <= slot.m_5866_(carried)) {
                    ItemStack taken = inSlot;
                    slot.m_5852_(carried);
                    carried = taken;
                }
            }
        }
    }

    // Moves stack into the slots start (inclusive) to end (exclusive): first onto equal stacks, then into
    // the first empty slot that takes it. True when anything moved.
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int n = 0; n < end - start && !stack.m_41619_() && stack.m_41741_() > 1; n++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
            ItemStack inSlot = slot.m_7993_();
            int room = slot.m_5866_(stack) - inSlot.m_41613_();
            if (!inSlot.m_41619_() && ItemStack.m_150942_(stack, inSlot) && room > 0) {
                int count = Math.min(room, stack.m_41613_());
                stack.m_41774_(count);
                inSlot.m_41769_(count);
                slot.m_6654_();
                moved = true;
            }
        }
        for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
            if (!slot.m_6657_() && slot.m_5857_(stack)) {
                slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_5866_(stack))));
                return true;
            }
        }
        return moved;
    }

    // The common shape of quickMoveStack: move the slot's stack into start..end, then update the slot.
    protected ItemStack quickMoveTo(Player player, int index, int start, int end, boolean reverse) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack original = stack.m_41777_();
        if (!m_38903_(stack, start, end, reverse)) return ItemStack.f_41583_;
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        slot.m_142406_(player, original);
        return original;
    }
}
