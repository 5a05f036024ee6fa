// Stand-in for Minecraft 1.20.1: the client's copy of the level: its time, entities and the effects shown in it.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /** Particle emitters started on entities, as "type@entity id" (no particles are drawn). */
    public final List<String> particles = new ArrayList<>();

    public ClientLevel(RegistryAccess registries) {
        super(registries, true);
    }

    public void m_104726_(BooleanSupplier hasTimeLeft) {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) entity.m_8119_();
    }

    public Iterable<Entity> m_104735_() {
        return List.copyOf(entities);
    }

    @Nullable
    public Entity m_6815_(int id) {
        for (Entity entity : entities)
            if (entity.m_19879_() == id) return entity;
        return null;
    }
}
