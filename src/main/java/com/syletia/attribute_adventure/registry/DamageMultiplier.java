/*
 * Maps damage types to float multipliers, with 1 as the fallback for any type that is not listed.
 * Resolved holds the map keyed by damage-type holders. Deferred holds it keyed by ids and converts
 * it to holders on first resolution through a registry getter, caching the result. DIRECT_CODEC
 * reads holder-keyed maps and writes only Resolved, while DEFERRED_CODEC reads id-keyed maps and
 * writes either form. Builder collects id entries and registers a resolved multiplier under an
 * entity type's id during bootstrap.
 */
package com.syletia.attribute_adventure.registry;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.Object2FloatMap;
import it.unimi.dsi.fastutil.objects.Object2FloatMaps;
import it.unimi.dsi.fastutil.objects.Object2FloatOpenHashMap;

import java.util.Collections;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.RegistryFixedCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.UnmodifiableView;

public sealed interface DamageMultiplier permits DamageMultiplier.Deferred, DamageMultiplier.Resolved {
    ResourceKey<Registry<DamageMultiplier>> REGISTRY_KEY = ResourceKey.m_135788_(AttributeAdventureMod.makeId("damage_multiplier"));
    /**
     * The map is empty, so a getFloat lookup for any damage type returns the default of 1.
     */
    DamageMultiplier DEFAULT = of(Collections.emptyMap());
    Codec<DamageMultiplier> DIRECT_CODEC = Codec.unboundedMap(
            RegistryFixedCodec.m_206740_(Registries.f_268580_),
            Codec.FLOAT
    ).xmap(DamageMultiplier::of, instance -> {
        if (instance instanceof Resolved res) {
            return res.multipliers;
        }
        throw new ClassCastException("Only instance of DamageMultiplier.Resolved can be encoded");
    });

    Codec<DamageMultiplier> DEFERRED_CODEC = Codec.unboundedMap(
            ResourceLocation.f_135803_,
            Codec.FLOAT
    ).xmap(Deferred::new, instance -> {
        if (instance instanceof Deferred def) {
            return def.multipliers;
        }
        // Rebuilds an id-keyed map from the holders' keys; a holder without a key makes
        // orElseThrow fail.
        if (instance instanceof Resolved res) {
            var multipliers = res.multipliers;
            var result = new Object2FloatOpenHashMap<ResourceLocation>(multipliers.size());
            result.defaultReturnValue(1F);
            for (var entry : multipliers.object2FloatEntrySet()) {
                var key = entry.getKey();
                result.put(key.m_203543_().orElseThrow().m_135782_(), entry.getFloatValue());
            }
            return result;
        }
        // Only null reaches this, as the interface permits just Deferred and Resolved.
        throw new NullPointerException("Unsupported DamageMultiplier typed: " + (instance == null ? null : instance.getClass().getCanonicalName()));
    });

    /**
     * Copies the input into a fresh map with a default of 1, so later changes to the caller's map
     * do not reach the result. For example, a map of {fire → 1.5} returns 1.5 for fire and 1 for
     * any other type.
     */
    static DamageMultiplier of(@NotNull Map<Holder<DamageType>, Float> multipliers) {
        var copy = new Object2FloatOpenHashMap<>(multipliers);
        copy.defaultReturnValue(1F);
        return new Resolved(copy);
    }

    /**
     * Returns a Resolved form, resolving ids through the given getter where needed.
     */
    Resolved toResolved(HolderGetter<DamageType> registry);

    @UnmodifiableView
    Object2FloatMap<Holder<DamageType>> resolveMultipliers(HolderLookup.Provider registries);

    final class Resolved implements DamageMultiplier {
        public final @UnmodifiableView Object2FloatMap<Holder<DamageType>> multipliers;

        /**
         * This constructor is private, so outside code gets a Resolved only through of, toResolved
         * or Builder.build.
         */
        private Resolved(@UnmodifiableView Object2FloatMap<Holder<DamageType>> multipliers) {
            this.multipliers = multipliers;
        }

        /**
         * Returns the same map as the provider-taking override, for callers that have no provider.
         */
        public Object2FloatMap<Holder<DamageType>> resolveMultipliers() {
            return multipliers;
        }

        @Override
        public Resolved toResolved(HolderGetter<DamageType> registry) {
            return this;
        }

        @Override
        public @UnmodifiableView Object2FloatMap<Holder<DamageType>> resolveMultipliers(HolderLookup.Provider registries) {
            return multipliers;
        }
    }

    final class Deferred implements DamageMultiplier {
        public final Object2FloatMap<ResourceLocation> multipliers;
        private @UnmodifiableView Object2FloatMap<Holder<DamageType>> cache;

        /**
         * Copies the id map, sets the default to 1 and wraps it read-only, so later changes to the
         * input do not affect this instance.
         */
        public Deferred(@NotNull Map<ResourceLocation, Float> multipliers) {
            var map = new Object2FloatOpenHashMap<>(multipliers);
            map.defaultReturnValue(1f);
            this.multipliers = Object2FloatMaps.unmodifiable(map);
        }

        /**
         * Looks up a holder for each id as a damage-type key and stores the new read-only map,
         * with a default of 1, as the cache. Calling this again rebuilds the cache from the new
         * getter.
         */
        public void bindRegistry(HolderGetter<DamageType> registry) {
            var multipliers = this.multipliers;
            var result = new Object2FloatOpenHashMap<Holder<DamageType>>(multipliers.size());
            result.defaultReturnValue(1F);
            for (var entry : multipliers.object2FloatEntrySet()) {
                var key = entry.getKey();
                result.put(registry.m_255043_(ResourceKey.m_135785_(Registries.f_268580_, key)), entry.getFloatValue());
            }
            cache = Object2FloatMaps.unmodifiable(result);
        }

        @Override
        public Resolved toResolved(HolderGetter<DamageType> registry) {
            // Binds only on the first call; later calls reuse the cache even when given another
            // getter. Each call wraps the same cached map in a new Resolved.
            if (cache == null) {
                bindRegistry(registry);
            }
            return new Resolved(cache);
        }

        @Override
        public @UnmodifiableView Object2FloatMap<Holder<DamageType>> resolveMultipliers(HolderLookup.Provider registries) {
            // On first use, binds through the provider's damage-type lookup; after that, the
            // cached map is returned as is.
            if (cache == null) {
                bindRegistry(registries.m_255025_(Registries.f_268580_));
            }
            return cache;
        }
    }

    class Builder {
        /**
         * Maps ids to multipliers; putting the same type twice keeps the last value.
         */
        public final Object2FloatMap<ResourceLocation> multipliers = new Object2FloatOpenHashMap<>();

        public Builder put(ResourceKey<DamageType> type, float multiplier) {
            multipliers.put(type.m_135782_(), multiplier);
            return this;
        }

        public Resolved build(HolderGetter<DamageType> registry) {
            // Resolves the collected ids through a temporary Deferred, which copies the map, so
            // the builder can still be changed or reused afterwards.
            return new Deferred(multipliers).toResolved(registry);
        }

        public void register(BootstapContext<DamageMultiplier> context, EntityType<?> entity) {
            // The entity type's registry id becomes the id of the multiplier entry. A null key
            // throws NullPointerException before anything is registered.
            var key = ForgeRegistries.ENTITY_TYPES.getKey(entity);
            if (key == null) throw new NullPointerException();

            // Registers the entry in REGISTRY_KEY, resolving its damage types through the
            // context's damage-type lookup.
            context.m_255272_(ResourceKey.m_135785_(REGISTRY_KEY, key), build(context.m_255420_(Registries.f_268580_)));
        }
    }
}
