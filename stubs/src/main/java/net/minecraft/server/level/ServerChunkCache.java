// Stand-in for Minecraft 1.20.1: the server's chunk source; here only the broadcast to players that track an entity.
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ServerChunkCache {
    private final ServerLevel level;

    ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    /** Sends the packet to every player in the level (all of them track every entity here), the entity included. */
    public void m_8394_(Entity entity, Packet<?> packet) {
        for (ServerPlayer player : level.m_6907_()) player.f_8906_.m_9829_(packet);
    }
}
