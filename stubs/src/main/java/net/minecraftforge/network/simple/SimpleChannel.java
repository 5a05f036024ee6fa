// Stand-in for Forge 47: a message channel between the server and the client of this JVM; every message is
// encoded into a FriendlyByteBuf, decoded on the other side and handed to its handler there.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
    }

    private final Supplier<String> version;
    private final Predicate<String> clientAcceptedVersions;
    private final Predicate<String> serverAcceptedVersions;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(Supplier<String> version, Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        this.version = version;
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
            Optional<NetworkDirection> direction) {
        Message<M> message = new Message<>(index, encoder, decoder, handler, direction);
        byType.put(type, message);
        byIndex.put(index, message);
    }

    /** The registered message types. */
    public Set<Class<?>> messageTypes() {
        return byType.keySet();
    }

    public <M> void sendToServer(M message) {
        send(PacketDistributor.SERVER.noArg(), message);
    }

    /**
     * A message to a player reaches this JVM's client only when that player is the local one; a message to
     * the server comes from the server player of the local client. A side that does not accept the
     * protocol version refuses the message.
     */
    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        boolean toClient = target.direction() == NetworkDirection.PLAY_TO_CLIENT;
        if (!(toClient ? clientAcceptedVersions : serverAcceptedVersions).test(version.get())) return;
        Minecraft client = Minecraft.m_91087_();
        if (client == null || client.f_91074_ == null) return;
        UUID local = client.f_91074_.m_20148_();
        ServerPlayer sender = null;
        if (toClient) {
            if (!local.equals(((ServerPlayer) target.target().get()).m_20148_())) return;
        } else {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            sender = server == null ? null : server.m_6846_().m_11259_(local);
            if (sender == null) return;
        }
        Message<M> out = (Message<M>) byType.get(message.getClass());
        if (out == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(out.index());
        out.encoder().accept(message, buf);

        Message<Object> in = (Message<Object>) byIndex.get((int) buf.readByte());
        if (in.direction().isPresent() && in.direction().get() != target.direction()) return;
        NetworkEvent.Context context = new NetworkEvent.Context(target.direction(), sender);
        in.handler().accept(in.decoder().apply(buf), () -> context);
    }
}
