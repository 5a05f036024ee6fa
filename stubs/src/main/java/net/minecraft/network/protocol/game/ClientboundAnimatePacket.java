// Stand-in for Minecraft 1.20.1: tells the client to play an animation (4: critical hit) on an entity.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ClientboundAnimatePacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final int action;

    public ClientboundAnimatePacket(Entity entity, int action) {
        this.id = entity.m_19879_();
        this.action = action;
    }

    public ClientboundAnimatePacket(FriendlyByteBuf buf) {
        this.id = buf.readInt();
        this.action = buf.readByte() & 0xFF;
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        // A fixed four-byte int here; Minecraft writes the entity id as a VarInt.
        buf.writeInt(id);
        buf.writeByte(action);
    }

    @Override
    public void handle(ClientGamePacketListener listener) {
        listener.handleAnimate(this);
    }

    public int getId() {
        return id;
    }

    public int getAction() {
        return action;
    }
}
