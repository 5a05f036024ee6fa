// Stand-in for Minecraft 1.20.1: the side of a connection that applies received packets.
package net.minecraft.network;

public interface PacketListener {
}
