// Stand-in for Minecraft 1.20.1: a player's connection on the server; sent packets wait until the client takes them.
package net.minecraft.server.network;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Consumer;

import net.minecraft.network.PacketListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundContainerClickPacket;
import net.minecraft.network.protocol.game.ServerboundContainerClosePacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerGamePacketListenerImpl implements PacketListener {
    private final Deque<Packet<?>> outgoing = new ArrayDeque<>();
    public ServerPlayer f_9743_;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.f_9743_ = player;
    }

    public void m_9829_(Packet<?> packet) {
        outgoing.add(packet);
    }

    /** Delivers the packets sent so far, in order, to the client side. */
    public void flush(Consumer<Packet<?>> client) {
        for (Packet<?> packet; (packet = outgoing.poll()) != null; ) client.accept(packet);
    }

    /** The client's click runs on the player's open menu, whose changes then go back to the client. */
    public void handleContainerClick(ServerboundContainerClickPacket packet) {
        AbstractContainerMenu menu = f_9743_.f_36096_;
        if (menu.f_38840_ != packet.containerId() || !menu.m_6875_(f_9743_)) return;
        menu.m_150399_(packet.slotNum(), packet.buttonNum(), packet.clickType(), f_9743_);
        menu.m_38946_();
    }

    /** The client closed its menu screen. */
    public void handleContainerClose(ServerboundContainerClosePacket packet) {
        f_9743_.m_9230_();
    }
}
