// Stand-in for Minecraft 1.20.1: a player's connection on the server; sent packets wait until the client takes them.
package net.minecraft.server.network;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Consumer;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    private final Deque<Packet<?>> outgoing = new ArrayDeque<>();

    public void m_9829_(Packet<?> packet) {
        outgoing.add(packet);
    }

    /** Delivers the packets sent so far, in order, to the client side. */
    public void flush(Consumer<Packet<?>> client) {
        for (Packet<?> packet; (packet = outgoing.poll()) != null; ) client.accept(packet);
    }
}
