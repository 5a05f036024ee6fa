/*
 * Defines an attribute as a name tied to a damage type, in two sealed variants. Resolved holds a
 * damage-type holder directly, while Deferred holds only a registry key and looks up the holder on
 * first request, caching it. DIRECT_CODEC decodes into Resolved and can encode only Resolved,
 * while DEFERRED_CODEC decodes into Deferred from a plain id and can encode either variant. The
 * plain name and the icon location are both derived from the name on first use and cached.
 */
package com.syletia.attribute_adventure.registry;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFixedCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public abstract sealed class AttributeType {
    public static final ResourceKey<Registry<AttributeType>> REGISTRY_KEY = ResourceKey.m_135788_(AttributeAdventureMod.makeId("item_attr"));
    /**
     * Writes the damage type through a registry-fixed codec as a registry reference, so registry
     * access must be at hand; encoding any variant but Resolved throws ClassCastException.
     */
    public static final Codec<AttributeType> DIRECT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ResourceLocation.f_135803_.fieldOf("name").forGetter(AttributeType::getName),
            RegistryFixedCodec.m_206740_(Registries.f_268580_).fieldOf("damage_type")
                    .forGetter(attr -> {
                        if (attr instanceof Resolved res) {
                            return res.damageType;
                        }
                        throw new ClassCastException("Only instance of AttributeType.Resolved can be encoded");
                    })
    ).apply(instance, Resolved::new));
    public static final Codec<AttributeType> DEFERRED_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ResourceLocation.f_135803_.fieldOf("name").forGetter(AttributeType::getName),
            ResourceLocation.f_135803_.fieldOf("damage_type").forGetter(attr -> {
                if (attr instanceof Deferred def) {
                    return def.damageType.m_135782_();
                }
                if (attr instanceof Resolved res) {
                    // A Resolved holder is turned back into an id through its key; orElseThrow
                    // fails when the holder has no key.
                    return res.damageType.m_203543_().orElseThrow().m_135782_();
                }
                // Only a null value can reach this, since the sealed class permits just Resolved
                // and Deferred.
                throw new NullPointerException("Unsupported AttributeType typed: " + (attr == null ? null : attr.getClass().getCanonicalName()));
            })
    ).apply(instance, Deferred::new));

    public final ResourceLocation name;
    private ResourceLocation icon;
    private String plainName;

    public AttributeType(ResourceLocation name) {
        this.name = name;
    }

    public String getPlainName() {
        // Computed on the first call and cached; name is final, so the cached value cannot go
        // stale.
        if (plainName == null) {
            // Joins two parts of the name with a dot and turns each slash in the second part into
            // a dot; for example, parts "a" and "b/c" give "a.b.c".
            plainName = name.m_135827_() + "." + name.m_135815_().replace('/', '.');
        }
        return plainName;
    }

    public ResourceLocation getIcon() {
        if (icon == null) {
            // The second part of the name is wrapped as "textures/ui/<part>.png" and passed to a
            // method on name, which returns the icon location.
            icon = name.m_247449_("textures/ui/" + name.m_135815_() + ".png");
        }
        return icon;
    }

    public final ResourceLocation getName() {
        return name;
    }

    public abstract Holder<DamageType> resolveDamageType(HolderLookup.Provider registries);

    public static final class Resolved extends AttributeType {
        public final Holder<DamageType> damageType;

        public Resolved(ResourceLocation name, Holder<DamageType> damageType) {
            super(name);
            this.damageType = damageType;
        }

        @Override
        public Holder<DamageType> resolveDamageType(HolderLookup.Provider registries) {
            // Ignores registries because the holder was supplied at construction.
            return damageType;
        }
    }

    public static final class Deferred extends AttributeType {
        public final ResourceKey<DamageType> damageType;
        private Holder<DamageType> reference;

        public Deferred(ResourceLocation name, ResourceLocation damageType) {
            // Wraps the id in a key of the damage-type registry.
            this(name, ResourceKey.m_135785_(Registries.f_268580_, damageType));
        }

        public Deferred(ResourceLocation name, ResourceKey<DamageType> damageType) {
            super(name);
            this.damageType = damageType;
        }

        /**
         * Replaces the cached holder with one from the given getter. If this is called before
         * resolveDamageType, it fixes which registry later calls see.
         */
        public void bindRegistry(HolderGetter<DamageType> registry) {
            reference = registry.m_255043_(damageType);
        }

        @Override
        public Holder<DamageType> resolveDamageType(HolderLookup.Provider registries) {
            // Binds from the provider's damage-type lookup only on the first call; later calls
            // ignore the provider passed in and return the cached holder.
            if (reference == null) {
                bindRegistry(registries.m_255025_(Registries.f_268580_));
            }
            return reference;
        }
    }
}
