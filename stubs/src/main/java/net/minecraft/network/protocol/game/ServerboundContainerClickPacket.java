// Stand-in for Minecraft 1.20.1: tells the server which slot of its open menu the client clicked, and how.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.inventory.ClickType;

public record ServerboundContainerClickPacket(int containerId, int slotNum, int buttonNum, ClickType clickType)
        implements Packet<ServerGamePacketListenerImpl> {
    @Override
    public void write(FriendlyByteBuf buf) {
        buf.writeByte(containerId);
        buf.writeInt(slotNum);
        buf.writeByte(buttonNum);
        buf.writeByte(clickType.ordinal());
    }

    @Override
    public void handle(ServerGamePacketListenerImpl listener) {
        listener.handleContainerClick(this);
    }
}
