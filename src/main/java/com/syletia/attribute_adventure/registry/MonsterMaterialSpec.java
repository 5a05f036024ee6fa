/*
 * Describes a data-driven monster material: its item type, level, color, optional name and
 * tooltip, and the entity types it comes from. Specs decode as Deferred, which keeps their sources
 * as a tag or a raw entity list. They become Resolved, which holds a holder set, once an
 * entity-type lookup is bound. resolvedStream resolves every registered spec, and
 * fillDisplayStacks runs that stream through makeDisplayStacks to put one material stack per
 * source entity into a creative tab.
 */
package com.syletia.attribute_adventure.registry;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.syletia.attribute_adventure.capability.TypedMonsterMaterial;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.util.CapabilityUtil;
import com.syletia.attribute_adventure.util.EntityUtil;
import com.syletia.attribute_adventure.util.MonsterMaterialType;
import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Stream;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public sealed interface MonsterMaterialSpec {

    MonsterMaterialType type();

    int level();

    int color();

    Optional<String> name();

    Optional<String> tooltip();

    /**
     * Produces a spec whose sources are a bound holder set; Resolved returns itself, while
     * Deferred binds its sources against the given lookup on first use.
     */
    Resolved toResolved(HolderGetter<EntityType<?>> registry);

    /**
     * Returns the source entity types as a holder set; Deferred sources are resolved through the
     * provider only if they are not cached yet.
     */
    HolderSet<EntityType<?>> resolveSources(HolderLookup.Provider registries);

    /**
     * Registry key under which specs are registered; resolvedStream reads all of its entries.
     */
    ResourceKey<Registry<MonsterMaterialSpec>> REGISTRY_KEY = ResourceKey.m_135788_(AttributeAdventureMod.makeId("monster_material"));

    /**
     * Codec whose sources field is a holder set of entity types, decoded straight into Resolved.
     * Encoding works only for Resolved; for any other spec the sources getter throws.
     */
    Codec<MonsterMaterialSpec> DIRECT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            MonsterMaterialType.CODEC.fieldOf("type")
                    .forGetter(MonsterMaterialSpec::type),
            Codec.INT.fieldOf("level")
                    .forGetter(MonsterMaterialSpec::level),
            Codec.INT.fieldOf("color")
                    .forGetter(MonsterMaterialSpec::color),
            Codec.STRING.optionalFieldOf("name")
                    .forGetter(MonsterMaterialSpec::name),
            Codec.STRING.optionalFieldOf("tooltip")
                    .forGetter(MonsterMaterialSpec::tooltip),
            RegistryCodecs.m_206277_(Registries.f_256939_)
                    .fieldOf("sources")
                    .forGetter(spec -> {
                        if(spec instanceof MonsterMaterialSpec.Resolved)
                            return ((Resolved)spec).sources;
                        else
                            throw new ClassCastException("Only instance of MonsterMaterialSpec.Resolved can be encoded");
                    })
    ).apply(instance, MonsterMaterialSpec.Resolved::new));

    /**
     * Codec that decodes without binding any registry: sources is either an entity-type tag or one
     * or more entity type ids, and the result is a Deferred that keeps them unresolved until
     * bindRegistry runs.
     */
    Codec<MonsterMaterialSpec> DEFERRED_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            MonsterMaterialType.CODEC.fieldOf("type")
                    .forGetter(MonsterMaterialSpec::type),
            Codec.INT.fieldOf("level")
                    .forGetter(MonsterMaterialSpec::level),
            Codec.INT.fieldOf("color")
                    .forGetter(MonsterMaterialSpec::color),
            Codec.STRING.optionalFieldOf("name")
                    .forGetter(MonsterMaterialSpec::name),
            Codec.STRING.optionalFieldOf("tooltip")
                    .forGetter(MonsterMaterialSpec::tooltip),
            Codec.either(
                    TagKey.m_203886_(Registries.f_256939_),
                    Codec.either(
                            ForgeRegistries.ENTITY_TYPES.getCodec().listOf(),
                            ForgeRegistries.ENTITY_TYPES.getCodec()
                    ).xmap(
                            x -> x.<List<EntityType<?>>>map(Function.identity(), Collections::singletonList),
                            x -> (x.size() == 1 ? Either.right(x.get(0)) : Either.left(x))
                    )
            ).fieldOf("sources").forGetter(spec -> {
                // Deferred encodes its stored Either as it is; the inner xmap writes a one-element
                // list as a bare id, and a bare id decodes back into a one-element list.
                if (spec instanceof Deferred) {
                    return ((Deferred) spec).sources;
                } else if (spec instanceof Resolved) {
                    // A Resolved spec is unwrapped into its tag or its list of holders, and the
                    // holder list is mapped to plain entity types so it fits the same Either
                    // shape.
                    return ((Resolved) spec).sources.m_203440_()
                            .mapRight(x -> {
                                // Presized to the holder count, with one entry per holder, in
                                // order.
                                var output = new ObjectArrayList<EntityType<?>>(x.size());
                                for (var y : x) output.add(y.get());
                                return output;
                            });
                } else
                    throw new NullPointerException("Unsupported MonsterMaterialSpec typed: " + (spec == null ? null : spec.getClass().getCanonicalName()));
            })
    ).apply(instance, MonsterMaterialSpec.Deferred::new));

    /**
     * Builds the entity-type lookup once and passes it to every spec's toResolved, so Deferred
     * specs bind against the same provider used to list the specs.
     */
    static Stream<Resolved> resolvedStream(HolderLookup.Provider registries) {
        var entities = registries.m_255025_(Registries.f_256939_);
        return registries.m_255025_(REGISTRY_KEY)
                .m_214062_()
                .map(x -> x.m_203334_().toResolved(entities));
    }

    /**
     * Emits one material ItemStack per source entity type, in holder-set order; the signature
     * matches mapMulti's BiConsumer, which lets one spec expand into many stacks.
     */
    static void makeDisplayStacks(
            Resolved spec,
            Consumer<ItemStack> stream
    ) {
        spec.sources.forEach(x -> {
            EntityType<?> entity;
            // Any exception while reading a holder's value skips only that source, and the
            // remaining sources are still emitted.
            try {
                entity = x.m_203334_();
            } catch (Exception ignored) {
                return;
            }
            // A fresh stack of the spec type's item is made per entity; source and spec are
            // written only when the stack exposes a TypedMonsterMaterial capability, and the stack
            // is emitted either way.
            var item = new ItemStack(spec.type.item.get());
            var cap = CapabilityUtil.getCapability(item, AACapabilities.MONSTER_MATERIAL);
            if (cap instanceof TypedMonsterMaterial m) {
                m.setSource(entity);
                m.setType(spec);
            }
            stream.accept(item);
        });
    }

    /**
     * Fills a creative tab's display items: resolves all registered specs with the tab's holder
     * lookup and adds every generated stack to the tab output.
     */
    public static void fillDisplayStacks(
            CreativeModeTab.ItemDisplayParameters context,
            CreativeModeTab.Output entries
    ) {
        resolvedStream(context.f_268485_())
                .<ItemStack>mapMulti(MonsterMaterialSpec::makeDisplayStacks)
                .forEach(entries::m_246342_);
    }

    /**
     * Spec whose sources are already a bound holder set, so resolving it returns the spec
     * unchanged.
     */
    record Resolved(
        MonsterMaterialType type,
        int level,
        int color,
        Optional<String> name,
        Optional<String> tooltip,
        HolderSet<EntityType<?>> sources
) implements MonsterMaterialSpec {

        @Override
        public HolderSet<EntityType<?>> resolveSources(HolderLookup.Provider registries) {
            return sources;
        }

        @Override
        public Resolved toResolved(
                HolderGetter<EntityType<?>> registry) {
            // Already bound, so the registry argument is ignored.
            return this;
        }

    }

    /**
     * Spec as read by DEFERRED_CODEC; its sources stay unbound until bindRegistry fills cache.
     */
    final class Deferred implements MonsterMaterialSpec {
        public final MonsterMaterialType type;
        public final int level;
        public final int color;
        public final Optional<String> name;
        public final Optional<String> tooltip;
        /**
         * Left holds an entity-type tag and right an explicit list of entity types; a single id
         * decodes as a one-element list.
         */
        public final Either<TagKey<EntityType<?>>, List<EntityType<?>>> sources;

        public Deferred(
                MonsterMaterialType type,
                int level,
                int color,
                Optional<String> name,
                Optional<String> tooltip,
                Either<TagKey<EntityType<?>>, List<EntityType<?>>> sources
        ) {
            this.type = type;
            this.level = level;
            this.color = color;
            this.name = name;
            this.tooltip = tooltip;
            this.sources = sources;
        }


        /**
         * Bound holder set, null until the first bindRegistry, resolveSources or toResolved call;
         * later calls reuse it even when they are given a different registry.
         */
        private HolderSet<EntityType<?>> cache;

        /**
         * A tag is looked up through the given getter, which fails if the tag is absent; an
         * explicit list goes through EntityUtil.resolveHolderSet and ignores the getter. Each call
         * overwrites cache.
         */
        public void bindRegistry(HolderGetter<EntityType<?>> registry) {
            cache = this.sources.map(
                    registry::m_254956_,
                    x -> EntityUtil.resolveHolderSet(x.stream())
            );
        }

        @Override
        public HolderSet<EntityType<?>> resolveSources(HolderLookup.Provider registries) {
            // Lazy binding: only the first call pulls the entity-type lookup out of the provider.
            if (this.cache == null)
                bindRegistry(registries.m_255025_(Registries.f_256939_));
            return this.cache;
        }

        @Override
        public MonsterMaterialType type() {
            return type;
        }

        @Override
        public int level() {
            return level;
        }

        @Override
        public int color() {
            return color;
        }

        @Override
        public Optional<String> name() {
            return name;
        }

        @Override
        public Optional<String> tooltip() {
            return tooltip;
        }

        @Override
        public Resolved toResolved(
                HolderGetter<EntityType<?>> registry) {
            // Same lazy binding as resolveSources; the returned Resolved shares this spec's cached
            // holder set.
            if (cache == null)
                bindRegistry(registry);
            return new Resolved(type, level, color, name, tooltip, this.cache);
        }
    }
}
