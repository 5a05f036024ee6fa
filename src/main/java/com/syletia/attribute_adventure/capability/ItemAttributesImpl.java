/*
 * Keeps an item's attribute levels in a private map, exposed read-only through levels, plus a
 * derived major attribute and a critical rate. fillRandomly and deserializeNBT both rebuild that
 * state, from random rolls or from a tag matched against the current registry, and both recompute
 * major as the highest level. applyName and applyDamage then read it to rename the item and to
 * deal one typed hit per attribute.
 */
package com.syletia.attribute_adventure.capability;

import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.registry.AttributeType;
import com.syletia.attribute_adventure.util.EntityUtil;
import com.syletia.attribute_adventure.util.RegistryAccessor;

import it.unimi.dsi.fastutil.objects.Reference2IntMap;
import it.unimi.dsi.fastutil.objects.Reference2IntMaps;
import it.unimi.dsi.fastutil.objects.Reference2IntOpenHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.UnmodifiableView;

public class ItemAttributesImpl implements ItemAttributes, ICapabilitySerializable<CompoundTag> {
    /**
     * Attributes per item; larger registries are sampled down to this count.
     */
    private static final int MAX_ENTRIES = 5;
    private static final Style NAME_STYLE = Style.f_131099_.m_131155_(false);

    public final LazyOptional<ItemAttributes> holder = LazyOptional.of(() -> this);
    /**
     * Read-only view over delegate; it shows later changes to delegate but rejects writes.
     */
    public final @UnmodifiableView Reference2IntMap<AttributeType> levels;
    private final Reference2IntOpenHashMap<AttributeType> delegate = new Reference2IntOpenHashMap<>();

    public int critRate;
    /**
     * Highest-level attribute, or null when no entry is stored; ties keep the first one seen
     * because the comparison is strict.
     */
    private AttributeType major;

    public ItemAttributesImpl() {
        levels = Reference2IntMaps.unmodifiable(delegate);
    }

    /**
     * Base 1.0 plus the slot's modifiers, minus the base, times 1.2, truncated: a total of 9.0
     * gives 9.6, returned as 9.
     */
    public static int getMaxLevel(ItemStack item, EquipmentSlot slot) {
        var modifiers = item.m_41638_(slot).get(Attributes.f_22281_);
        var maxLevel = EntityUtil.populateAttr(1.0, modifiers) - 1.0;

        return (int) (maxLevel * 1.2);
    }

    /**
     * Base 4.0 plus the slot's modifiers, halved: a total of 1.6 gives a factor of 0.8.
     */
    public static float getDamageFactor(ItemStack item, EquipmentSlot slot) {
        var modifiers = item.m_41638_(slot).get(Attributes.f_22283_);
        var attackSpeed = EntityUtil.populateAttr(4.0, modifiers);

        return 0.5f * (float) attackSpeed;
    }

    @Override
    public void applyName(ItemStack item) {
        if (major != null && !item.m_41788_()) {
            var major = this.major;

            var majorLevel = delegate.getInt(major);
            String majorKey;
            // Tiers: major level 1 to 5 picks _attr_1, 6 to 10 picks _attr_2, above 10 picks
            // _attr_3; level 7 gives _attr_2.
            if (majorLevel <= 5) {
                majorKey = "item_name." + major.getPlainName() + "_attr_1";
            } else if (majorLevel <= 10) {
                majorKey = "item_name." + major.getPlainName() + "_attr_2";
            } else {
                majorKey = "item_name." + major.getPlainName() + "_attr_3";
            }

            // The outer key depends on the entry count, size_1 to size_5 for state made by
            // fillRandomly.
            var name = Component.m_237110_("item_name.attribute_adventure.size_" + delegate.size(), Component.m_237115_(majorKey), item.m_41720_().m_7626_(item));
            item.m_41714_(name.m_6270_(NAME_STYLE));
        }
    }

    @Override
    public void applyDamage(LivingEntity attacker, LivingEntity target, float factor) {
        final var registryAccess = attacker.m_9236_().m_9598_();

        for (var entry : delegate.reference2IntEntrySet()) {
            // Reset before each hit, since every hit restarts the timer and would otherwise block
            // the next attribute's hit.
            target.f_19802_ = 0; // disable invulnerability

            // Damage is level times factor in the attribute's own damage type: level 4 at factor
            // 0.8 deals 3.2.
            target.m_6469_(new DamageSource(entry.getKey().resolveDamageType(registryAccess), attacker), entry.getIntValue() * factor);
        }
    }

    @Override
    public void fillRandomly(RegistryAccess registryAccess, Random seed, int min, int max) {
        var attrRegistry = registryAccess.m_175515_(AttributeType.REGISTRY_KEY);

        major = null;
        delegate.clear();
        var count = attrRegistry.m_13562_();
        if (count == 0) return;

        List<AttributeType> attributes;
        // The first five types fill the list; the type at 1-based position i then replaces a
        // random slot with chance 5/i, giving every type equal odds: at i = 6, nextInt(6) picks
        // one of slots 0 to 4 five times in six.
        if (count > MAX_ENTRIES) {
            // pick up to 5 attributes by reservoir sampling
            attributes = new ArrayList<>(MAX_ENTRIES);
            int i = 0;
            var it = attrRegistry.iterator();

            while (it.hasNext() && i < MAX_ENTRIES) {
                attributes.add(it.next());
                i++;
            }

            while (it.hasNext()) {
                i++;
                var j = seed.nextInt(i);
                if (j < MAX_ENTRIES) {
                    attributes.set(j, it.next());
                } else {
                    // Consumed anyway so the iterator advances.
                    it.next();
                }
            }
        } else {
            attributes = new ArrayList<>(count);
            for (var attr : attrRegistry) {
                attributes.add(attr);
            }
        }

        int majorLevel = 0;
        for (var attr : attributes) {
            // max is exclusive and min must be below it; a roll of 0 stores nothing, so an item
            // can end with fewer entries than sampled types.
            int level = seed.nextInt(min, max);
            if (level == 0) continue;

            delegate.put(attr, level);

            // Since majorLevel starts at 0, a negative level can be stored but never becomes
            // major.
            if (level > majorLevel) {
                majorLevel = level;
                major = attr;
            }
        }

        // Rolls -20 to 19 and multiplies by 5, so the rate runs from -100 to 95 in steps of 5.
        critRate = seed.nextInt(-20, 20) * 5;
    }

    @Override
    public boolean contains(@Nullable AttributeType attribute) {
        return delegate.containsKey(attribute);
    }

    @Override
    public AttributeType getMajor() {
        return major;
    }

    @Override
    public @UnmodifiableView Reference2IntMap<AttributeType> getLevels() {
        return levels;
    }

    @Override
    public int getCritRate() {
        return critRate;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return AACapabilities.ITEM_ATTRIBUTES.orEmpty(cap, holder);
    }

    @Override
    public CompoundTag serializeNBT() {
        var tag = new CompoundTag();

        for (var entry : delegate.reference2IntEntrySet()) {
            // Levels are keyed by the attribute's name string; major is not saved and is
            // recomputed on load.
            var name = entry.getKey().getName().toString();
            tag.m_128405_(name, entry.getIntValue());
        }

        tag.m_128405_("crit_rate", critRate);

        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // With no registries available the tag is ignored and the current state is kept.
        var registryAccess = RegistryAccessor.getOptionalRegistries();
        if (registryAccess == null) return;

        major = null;
        delegate.clear();

        int majorLevel = 0;
        var attrRegistry = registryAccess.m_175515_(AttributeType.REGISTRY_KEY);
        // Only currently registered attributes are read back, and a read of 0 counts as absent;
        // ties for major now follow registry order rather than sampled order.
        for (var attr : attrRegistry) {
            var name = attr.getName().toString();

            int level = nbt.m_128451_(name);
            if (level == 0) continue;

            delegate.put(attr, level);

            if (level > majorLevel) {
                majorLevel = level;
                major = attr;
            }
        }

        critRate = nbt.m_128451_("crit_rate");
    }
}
