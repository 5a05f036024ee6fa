// Stand-in for Minecraft 1.20.1: tells the server that the client closed its menu screen.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public record ServerboundContainerClosePacket(int containerId) implements Packet<ServerGamePacketListenerImpl> {
    @Override
    public void write(FriendlyByteBuf buf) {
        buf.writeByte(containerId);
    }

    @Override
    public void handle(ServerGamePacketListenerImpl listener) {
        listener.handleContainerClose(this);
    }
}
