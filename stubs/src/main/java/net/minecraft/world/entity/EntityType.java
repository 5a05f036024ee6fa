// Stand-in for Minecraft 1.20.1: an entity type, its factory and size (registered in BuiltInRegistries.ENTITY_TYPE).
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Vanilla entity types with the game's sizes, but simpler factories.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<Player> f_20532_ = register("player", null, 0.6F, 1.8F);
    /**
     * No factory here, so creating an item gives null; the game builds an ItemEntity.
     */
    public static final EntityType<ItemEntity> f_20461_ = register("item", null, 0.25F, 0.25F);
    /**
     * Builds a plain PathfinderMob, not the game's own Zombie class; pig, bat and dragon do
     * likewise.
     */
    public static final EntityType<PathfinderMob> f_20501_ = register("zombie", PathfinderMob::new, 0.6F, 1.95F);
    public static final EntityType<PathfinderMob> f_20510_ = register("pig", PathfinderMob::new, 0.9F, 0.9F);
    public static final EntityType<PathfinderMob> f_20549_ = register("bat", PathfinderMob::new, 0.5F, 0.9F);
    public static final EntityType<PathfinderMob> f_20565_ = register("ender_dragon", PathfinderMob::new, 16.0F, 8.0F);
    public static final EntityType<Cat> f_20553_ = register("cat", Cat::new, 0.6F, 0.7F);

    @Nullable
    private final EntityFactory<T> factory;
    final float width;
    final float height;
    private final String descriptionId;

    private EntityType(@Nullable EntityFactory<T> factory, float width, float height, String descriptionId) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.descriptionId = descriptionId;
    }

    private static <T extends Entity> EntityType<T> register(String name, @Nullable EntityFactory<T> factory, float width, float height) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, new ResourceLocation(name), new EntityType<>(factory, width, height, "entity.minecraft." + name));
    }

    /** A new entity of this type in the level; null for types only the game itself builds (players, items). */
    @Nullable
    public T m_20615_(Level level) {
        return factory == null ? null : factory.m_20721_(this, level);
    }

    public Component m_20676_() {
        return Component.m_237115_(descriptionId);
    }

    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }
}
