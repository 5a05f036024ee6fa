// Stand-in for Minecraft 1.20.1: anything that exists in a level, with position, UUID, Forge data and capabilities.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

/**
 * Position, identity and Forge data of an entity, far slimmer than the game's: no motion,
 * collision or fire is handled.
 */
public abstract class Entity extends CapabilityProvider<Entity> {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private int id = ENTITY_COUNTER.incrementAndGet();
    private final EntityType<?> type;
    private final Level level;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot;
    private float xRot;
    public int f_19802_;
    public float f_19789_;
    public int f_19797_;
    @Nullable
    private Entity vehicle;
    private boolean removed;
    @Nullable
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        gatherCapabilities(null);
    }

    public Level m_9236_() {
        return level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    public int m_19879_() {
        return id;
    }

    /** setId: the client's player takes its server player's id at login, as the login packet tells it. */
    public void m_20234_(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public AABB m_20191_() {
        double w = type.width / 2.0;
        return new AABB(position.f_82479_ - w, position.f_82480_, position.f_82481_ - w,
                position.f_82479_ + w, position.f_82480_ + type.height, position.f_82481_ + w);
    }

    public Vec3 m_20299_(float partialTick) {
        return new Vec3(position.f_82479_, position.f_82480_ + type.height * 0.85F, position.f_82481_);
    }

    /** Unit vector of the facing: yaw 0 looks south (+z), pitch 90 looks down. */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public double m_20280_(Entity other) {
        return position.m_82557_(other.position);
    }

    public boolean m_6084_() {
        return !removed;
    }

    /** Removes the entity; as Forge does, its capabilities are invalidated. */
    public void m_146870_() {
        removed = true;
        level.removeEntity(this);
        invalidateCaps();
    }

    public boolean m_20159_() {
        return vehicle != null;
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    /** Plain entities take no damage. */
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /**
     * Only counts ticks and invulnerability down; the game's tick also runs movement, fire, air
     * and other base updates.
     */
    public void m_8119_() {
        f_19797_++;
        if (f_19802_ > 0) f_19802_--;
    }

    /** Forge: data mods keep on the entity, saved under "ForgeData". */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /**
     * Saves only ForgeData and ForgeCaps; the game also writes position, motion, rotation, UUID
     * and other fields.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData);
        CompoundTag caps = serializeCaps();
        if (caps != null) tag.m_128365_("ForgeCaps", caps);
        return tag;
    }

    /**
     * Reads back only those two Forge compounds.
     */
    public void m_20258_(CompoundTag tag) {
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        if (tag.m_128441_("ForgeCaps")) deserializeCaps(tag.m_128469_("ForgeCaps"));
    }
}
