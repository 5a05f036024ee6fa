// Stand-in for Minecraft 1.20.1: a world: its side, registries, time, random and the entities in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.RegistryAccess;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final RegistryAccess registryAccess;
    @Nullable
    private DamageSources damageSources;
    protected long gameTime;
    protected final List<Entity> entities = new ArrayList<>();
    /** Sounds played, in order, as players nearby would hear them. */
    public final List<String> sounds = new ArrayList<>();

    protected Level(RegistryAccess registryAccess, boolean isClientSide) {
        this.registryAccess = registryAccess;
        this.f_46443_ = isClientSide;
    }

    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    public DamageSources m_269111_() {
        if (damageSources == null) damageSources = new DamageSources(registryAccess);
        return damageSources;
    }

    public long m_46467_() {
        return gameTime;
    }

    /**
     * Always adds the entity and returns true, even for a duplicate; Minecraft's server level
     * refuses an entity whose UUID is already present.
     */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }

    /** Takes a discarded entity out of the level. */
    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities)
            if (type.isInstance(entity) && entity.m_20191_().m_82381_(box)) found.add(type.cast(entity));
        return found;
    }

    @Nullable
    public Player m_46003_(UUID id) {
        for (Entity entity : entities)
            if (entity instanceof Player player && id.equals(player.m_20148_())) return player;
        return null;
    }

    public void playSound(String sound) {
        sounds.add(sound);
    }
}
