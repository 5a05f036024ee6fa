// Stand-in for Minecraft 1.20.1: tells the client the stack in one slot of an open menu.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.ItemStack;

public class ClientboundContainerSetSlotPacket implements Packet<ClientGamePacketListener> {
    private final int containerId;
    private final int stateId;
    private final int slot;
    private final ItemStack itemStack;

    public ClientboundContainerSetSlotPacket(int containerId, int stateId, int slot, ItemStack itemStack) {
        this.containerId = containerId;
        this.stateId = stateId;
        this.slot = slot;
        this.itemStack = itemStack.m_41777_();
    }

    public ClientboundContainerSetSlotPacket(FriendlyByteBuf buf) {
        this(buf.readInt(), buf.readInt(), buf.readInt(), buf.m_130267_());
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        // All three go out as four-byte ints here; Minecraft writes the container id as a byte,
        // the state id as a VarInt and the slot as a short.
        buf.writeInt(containerId);
        buf.writeInt(stateId);
        buf.writeInt(slot);
        buf.m_130055_(itemStack);
    }

    @Override
    public void handle(ClientGamePacketListener listener) {
        listener.handleContainerSetSlot(this);
    }

    public int getContainerId() {
        return containerId;
    }

    public int getStateId() {
        return stateId;
    }

    public int getSlot() {
        return slot;
    }

    public ItemStack getItem() {
        return itemStack;
    }
}
