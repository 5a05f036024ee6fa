// Stand-in for Minecraft 1.20.1: the integrated server: registries, the overworld, the player list and ticks.
package net.minecraft.server;

import java.util.function.BooleanSupplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final RegistryAccess.Frozen registries;
    private final ServerLevel overworld;
    private final PlayerList playerList;

    public MinecraftServer(RegistryAccess.Frozen registries) {
        this.registries = registries;
        this.overworld = new ServerLevel(registries);
        this.playerList = new PlayerList(this);
    }

    public RegistryAccess.Frozen m_206579_() {
        return registries;
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public void m_5705_(BooleanSupplier hasTimeLeft) {
        // Only the overworld ticks here; vanilla also ticks other levels, connections and
        // autosave.
        overworld.m_8793_(hasTimeLeft);
    }
}
