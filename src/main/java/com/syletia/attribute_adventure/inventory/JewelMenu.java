/*
 * Builds a menu with the player's talisman, the stack at one inventory index, four armor slots and
 * their jewel sockets, followed by 36 player inventory slots. Slots are added in that order in the
 * constructor. Quick-move relies on this order, because it treats the last 36 slots as the player
 * range. For each equipment stack that has jewel slots, an ObserverImpl is registered so a socket
 * change forces a resync of the holder slot. Those listeners are removed when the menu is closed.
 */
package com.syletia.attribute_adventure.inventory;

import com.syletia.attribute_adventure.capability.JewelSlots;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.init.AAMenuTypes;
import com.syletia.attribute_adventure.util.CapabilityUtil;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class JewelMenu extends AbstractContainerMenu {
    public static final float OFFSET_X = 106;
    public static final float OFFSET_Y = 27;

    @Nullable
    public static JewelMenu fromPacket(int id, Inventory inventory, @Nullable FriendlyByteBuf buffer) {
        // A null buffer yields no menu; otherwise the buffer's contents are never read.
        if (buffer == null) return null;
        return new JewelMenu(inventory,id);
    }

    private final ObjectArrayList<ObserverImpl> observers = new ObjectArrayList<>();
    private ContainerSynchronizer synchronizer;
    private int index =0;
    private Inventory inv;
    private TalismanContainer talismanContainer;

    public JewelMenu(Inventory inventory, int id) {
        super(AAMenuTypes.JEWEL.get(), id);

        this.inv = inventory;
        // The talisman container reads its capability from the inventory's f_35978_ player.
        this.talismanContainer= new TalismanContainer(inventory.f_35978_);
        this.equipmentSlots();
        this.playerInventory();
    }

    private void playerInventory() {
        for (int i = 0; i < 3; ++i) {
            for (int l = 0; l < 9; ++l) {
                // Main inventory indices 9 to 35 in three rows 18 pixels apart; e.g. row 1, column
                // 2 is index 20 at x 44, y 127.
                this.m_38897_(new Slot(inv, l + i * 9+9, 8 + l * 18, 81 + 28 + i * 18));
            }
        }

        for (int j = 0; j < 9; ++j) {
            // Hotbar indices 0 to 8 use EquipmentSlot, so these slots refuse taking and placing.
            this.m_38897_(new EquipmentSlot(inv, j, 8 + j * 18, 55 + 112));
        }
    }

    private void equipmentSlots(){
        //Talisman Slot
        this.addEquipment(talismanContainer,0,-93,150);
        // f_35977_ is read once at construction, so this slot keeps that index even if the value
        // changes later.
        this.addEquipment(inv,inv.f_35977_,-93, -10);

        int index=0;
        //Armor slots
        for (int armorSlot=39 ; armorSlot>35; armorSlot--){
            addEquipment(inv, armorSlot, -93, 29 + index++ * 28);
        }
    }

    private void addEquipment(Container inventory, int invIndex, int x, int y){
        Slot slot=inventory instanceof TalismanContainer ? new TalismanSlot(inventory,invIndex,x,y) : new EquipmentSlot(inventory,invIndex,x,y);
        this.m_38897_(slot);
        // Sockets come from the stack present when the menu is built; a stack swapped in later
        // gets no jewel slots.
        ItemStack stack=inventory.m_8020_(invIndex);
        JewelSlots jewels= CapabilityUtil.getCapability(stack, AACapabilities.JEWEL_SLOTS);
        if (jewels == null) return;
        int[] slots=jewels.getSlots();
        ObserverImpl observer = new ObserverImpl(this, slot, jewels);
        // The observer is also kept in observers so the close handler can unregister it.
        jewels.addListener(observer);
        this.observers.add(observer);
        for (int i=0;i< slots.length;i++){
            int level =slots[i];
            // Level 0 entries get no slot but still advance the column; e.g. levels {2,0,1} at x
            // -93 give sockets at x -73 and -37.
            if (level > 0) {
                this.m_38897_(new JewelSlot(jewels,level,i,x+20+i*18,y));
            }
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);//get slot corresponding to the index.
        if (!slot.m_6657_())//Determine whether the slot is empty. empty is false.
            return ItemStack.f_41583_;

        ItemStack stack = slot.m_7993_();//acquire the stack in the slot first

        // Target range for moved stacks is the 36 player inventory slots, which follow the
        // equipment and jewel slots at the end of the menu, filled in reverse.
        int playerStart = this.f_38839_.size() - 36;
        int playerEnd = this.f_38839_.size();

        // Moves the whole stack into the player range, last slot first, and clears the talisman
        // slot only on success.
        if (slot instanceof TalismanSlot) {
            if (!this.m_38903_(stack, playerStart, playerEnd, true)) {
                return ItemStack.f_41583_;
            }
            slot.m_5852_(ItemStack.f_41583_);
            return stack;
        }

        // Takes one jewel out; if it cannot be moved it is put back, and EMPTY is returned either
        // way.
        if (slot instanceof JewelSlot jewelSlot) {
            ItemStack removed = jewelSlot.m_6201_(1);
            if (this.m_38903_(removed, playerStart, playerEnd, true)) {
                return ItemStack.f_41583_;
            }
            jewelSlot.m_5852_(removed);
            return ItemStack.f_41583_;
        }


        // Any slot backed by the player inventory, including the held and armor EquipmentSlots,
        // socketing one item first into an empty accepting talisman slot, then into an empty
        // accepting jewel slot.
        if (slot.f_40218_ == inv) {


            for (Slot s : f_38839_) {
                if (s instanceof TalismanSlot talismanSlot && (!s.m_6657_() && s.m_5857_(stack))) {
                    ItemStack one = stack.m_41620_(1);
                    talismanSlot.m_5852_(one);
                    // An emptied source is cleared, otherwise only marked changed; returning EMPTY
                    // ends the quick move after one item.
                    if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
                    else slot.m_6654_();
                    return ItemStack.f_41583_;
                }
            }


            for (Slot s : f_38839_) {
                if (s instanceof JewelSlot jewelSlot && (!s.m_6657_() && s.m_5857_(stack))) {
                    ItemStack one = stack.m_41620_(1);
                    jewelSlot.m_5852_(one);
                    if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
                    else slot.m_6654_();
                    return ItemStack.f_41583_;
                }
            }
        }

        return ItemStack.f_41583_;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // After the base close, every observer is unregistered so jewel changes no longer reach
        // this menu.
        for (ObserverImpl observer : this.observers) {
            observer.slots().removeListener(observer);
        }
        this.observers.clear();
    }

    @Override
    public boolean m_6875_(Player player) {
        return player.m_6084_();
    }

    @Override
    public void m_150416_(ContainerSynchronizer synchronizer) {
        super.m_150416_(synchronizer);
        this.synchronizer = synchronizer;
    }

    public void forcedSyncSlot(Slot slot) {
        if (this.synchronizer != null) {
            // Sends a copy of the slot's current stack under id f_40219_; nothing is sent before a
            // synchronizer has been set.
            this.synchronizer.m_142074_(this, slot.f_40219_, slot.m_7993_().m_41777_());
        }
    }

    record ObserverImpl(JewelMenu menu, Slot slot, JewelSlots slots) implements JewelSlots.Observer {
        /**
         * A jewel change resends the holder slot, because the sockets live on that holder's stack.
         */
        @Override public void notifyChange() { this.menu.forcedSyncSlot(this.slot); }
    }
}
