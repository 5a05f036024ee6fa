// Stand-in for Minecraft 1.20.1: the client's handler of the game packets the server sends.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
    void handleAnimate(ClientboundAnimatePacket packet);

    void handleContainerSetSlot(ClientboundContainerSetSlotPacket packet);

    void handleUpdateAttributes(ClientboundUpdateAttributesPacket packet);
}
