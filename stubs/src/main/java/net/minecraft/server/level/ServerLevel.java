// Stand-in for Minecraft 1.20.1: the server's level, where game time runs and entities tick.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);

    public ServerLevel(RegistryAccess registries) {
        super(registries, false);
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities)
            if (entity instanceof ServerPlayer player) players.add(player);
        return players;
    }

    /**
     * hasTimeLeft is ignored; vanilla's level tick also runs weather, blocks and chunk loading.
     */
    public void m_8793_(BooleanSupplier hasTimeLeft) {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) entity.m_8119_();
    }
}
