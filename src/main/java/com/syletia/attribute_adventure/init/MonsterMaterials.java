/*
 * Defines monster material specs in a bootstrap, each tied to the entity types that are its
 * sources. At runtime it builds a map from each entity type to the specs that list it.
 * onTagsUpdated rebuilds that map from the registry access on each tags update, and getMaterials
 * only reads it. Lookups therefore return nothing until the first update has run.
 */
package com.syletia.attribute_adventure.init;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.syletia.attribute_adventure.registry.MonsterMaterialSpec;
import com.syletia.attribute_adventure.util.MonsterMaterialType;

import it.unimi.dsi.fastutil.objects.Reference2ObjectOpenHashMap;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.TagsUpdatedEvent;

import org.jetbrains.annotations.UnmodifiableView;

public class MonsterMaterials {

    /**
     * Null until the first onTagsUpdated call, then replaced as a whole on each later call.
     */
    private static Reference2ObjectOpenHashMap<EntityType<?>, List<MonsterMaterialSpec>> LOOKUP;

    public static void bootstrap(BootstapContext<MonsterMaterialSpec> context) {

        final EntityType<?>[] ZOMBIE = { EntityType.f_20501_ };

        // Every zombie material passes the same two hex values; only the material kind and the id
        // differ.
        MonsterMaterialType.SHELL          .register(context, AttributeAdventureMod.makeId("zombie_shell"), 0x01, 0x00055915, ZOMBIE);
        MonsterMaterialType.BALL           .register(context, AttributeAdventureMod.makeId("zombie_ball"), 0x01, 0x00055915, ZOMBIE);
        MonsterMaterialType.SCALE          .register(context, AttributeAdventureMod.makeId("zombie_scale"), 0x01, 0x00055915, ZOMBIE);
        MonsterMaterialType.ORE            .register(context, AttributeAdventureMod.makeId("zombie_ore"), 0x01, 0x00055915, ZOMBIE);
        MonsterMaterialType.BONE           .register(context, AttributeAdventureMod.makeId("zombie_bone"), 0x01, 0x00055915, ZOMBIE);
        MonsterMaterialType.TAIL           .register(context, AttributeAdventureMod.makeId("zombie_tail"), 0x01, 0x00055915, ZOMBIE);
        MonsterMaterialType.PELT          .register(context, AttributeAdventureMod.makeId("zombie_pelt"), 0x01, 0x00055915, ZOMBIE);

        final EntityType<?>[] TEST = { EntityType.f_20549_, EntityType.f_20565_ };

        // A spec can list several entity types, and onTagsUpdated then files it under each of
        // them.
        MonsterMaterialType.SHELL.register(context, AttributeAdventureMod.makeId("test"), 0x01, 0x003B2610, TEST);

		final EntityType<?>[] PIG = { EntityType.f_20510_ };

        MonsterMaterialType.CELESTIAL_SCALE .register(context, AttributeAdventureMod.makeId("pig"), 0x01, 0x00991A42,
                Optional.of("item.attribute_adventure.pig_celestial_scale"),
                Optional.of("item.attribute_adventure.pig_celestial_scale.entity"),
                PIG);

        // Without an entity type lookup the method returns here and skips the tag-based spec,
        // while the specs registered above stay in place.
        HolderLookup.RegistryLookup<EntityType<?>> entities = context.registryLookup(Registries.f_256939_).orElse(null);
        if (entities == null) return;

        // Its sources come from an entity type tag rather than a fixed list, so the types it
        // covers are only known once tags are resolved.
        context.m_255272_(ResourceKey.m_135785_(MonsterMaterialSpec.REGISTRY_KEY, AttributeAdventureMod.makeId("tag")),
                new MonsterMaterialSpec.Resolved(MonsterMaterialType.SHELL, 0x01, 0x00AAAAAA,
                    Optional.empty(),
                    Optional.empty(),
                    entities.m_254956_(EntityTypeTags.f_13120_)));

    }

    /**
     * Flattens each spec's sources into (entity type, spec) pairs and groups them by type, keeping
     * stream order within each list. For example, a spec with two source types appears in both
     * types' lists.
     */
    public static void onTagsUpdated(TagsUpdatedEvent event) {
        LOOKUP = MonsterMaterialSpec.resolvedStream(event.getRegistryAccess())
                .mapMulti(MonsterMaterials::resolveSources)
                .collect(Collectors.groupingBy(Map.Entry::getKey,
                        Reference2ObjectOpenHashMap::new,
                        Collectors.mapping(Map.Entry::getValue, Collectors.toList())));
    }

    /**
     * If reading a source's entity type throws, only that source is skipped, because the return
     * leaves the lambda, not the forEach.
     */
    static void resolveSources(MonsterMaterialSpec.Resolved spec, Consumer<Map.Entry<EntityType<?>, MonsterMaterialSpec>> stream) {
        spec.sources().forEach(source -> {
            EntityType<?> type;
            try {
                type = source.m_203334_();
            } catch (Exception ignored) { return; }
            stream.accept(Map.entry(type, spec));
        });
    }

    /**
     * Hands back the stored list itself, marked as an unmodifiable view, so callers must not
     * change it. An unknown type, or a map not yet built, yields an empty list.
     */
    public static @UnmodifiableView List<MonsterMaterialSpec> getMaterials(EntityType<?> source) {
        if (LOOKUP != null) {
            List<MonsterMaterialSpec> materials = LOOKUP.get(source);
            if (materials != null) {
                return materials;
            }
        }
        return Collections.emptyList();
    }

}
