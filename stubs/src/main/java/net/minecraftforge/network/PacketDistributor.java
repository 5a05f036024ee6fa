// Stand-in for Forge 47: picks where a message goes (one player's client, or the server).
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

/**
 * Only PLAYER and SERVER exist in this stub; Forge also has targets such as ALL and
 * TRACKING_ENTITY.
 */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(NetworkDirection.PLAY_TO_SERVER);

    private final NetworkDirection direction;

    private PacketDistributor(NetworkDirection direction) {
        this.direction = direction;
    }

    public PacketTarget with(Supplier<T> target) {
        return new PacketTarget(direction, target);
    }

    public PacketTarget noArg() {
        return new PacketTarget(direction, () -> null);
    }

    public record PacketTarget(NetworkDirection direction, Supplier<?> target) {
    }
}
