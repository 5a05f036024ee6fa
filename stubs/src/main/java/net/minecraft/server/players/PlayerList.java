// Stand-in for Minecraft 1.20.1: the players on the server: joining (PlayerLoggedInEvent), leaving (PlayerLoggedOutEvent)
// and respawning (PlayerEvent.Clone).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    @Nullable
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer player : players)
            if (player.m_20148_().equals(id)) return player;
        return null;
    }

    /** The player enters the overworld and logs in. */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        server.m_129783_().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** The player leaves: Forge's logout event comes first, before the player is saved. */
    public void remove(ServerPlayer player) {
        if (players.remove(player))
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }

    /** A new player object takes the old one's place and connection; Forge's Clone event carries data over. */
    public ServerPlayer m_11236_(ServerPlayer old, boolean keepEverything) {
        players.remove(old);
        old.m_146870_();
        ServerPlayer player = new ServerPlayer(server.m_129783_(), old.m_20148_());
        player.f_8906_ = old.f_8906_;
        player.f_8906_.f_9743_ = player;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !keepEverything));
        players.add(player);
        server.m_129783_().m_7967_(player);
        return player;
    }
}
