/*
 * Subscribes to the data-gathering event on the mod bus and registers each provider on the event's
 * generator, all writing into one pack output. Item models are added only when the event includes
 * client data. Recipes, tags and the datapack entries are added only when it includes server data.
 * The last provider feeds five bootstrap methods into a RegistrySetBuilder and writes their
 * entries for two namespaces.
 */
package com.syletia.attribute_adventure.data;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.syletia.attribute_adventure.init.AADamageMultipliers;
import com.syletia.attribute_adventure.init.AADamageTypes;
import com.syletia.attribute_adventure.init.AAJewels;
import com.syletia.attribute_adventure.init.AttributeTypes;
import com.syletia.attribute_adventure.init.MonsterMaterials;
import com.syletia.attribute_adventure.registry.AttributeType;
import com.syletia.attribute_adventure.registry.DamageMultiplier;
import com.syletia.attribute_adventure.registry.JewelSpec;
import com.syletia.attribute_adventure.registry.MonsterMaterialSpec;

import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraftforge.common.data.DatapackBuiltinEntriesProvider;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The data run: every provider of this package, and the datapack entries the bootstraps build.
 */
@Mod.EventBusSubscriber(modid = AttributeAdventureMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class AADataGenerators {

    /**
     * Only registers providers; the generator runs them after the event, so nothing is written
     * here.
     */
    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.m_253030_();
        ExistingFileHelper helper = event.getExistingFileHelper();
        // One lookup future goes to the three tag providers and the datapack provider, so they all
        // see the same registries.
        CompletableFuture<HolderLookup.Provider> lookup = event.getLookupProvider();

        generator.addProvider(event.includeClient(), new AAItemModelProvider(output, helper));
        generator.addProvider(event.includeServer(), new AARecipeProvider(output));
        // addProvider returns the provider it was given, and it is kept here because the item tag
        // provider on the next line is built from it, so block tags must be registered first.
        AABlockTagProvider blockTags = generator.addProvider(event.includeServer(), new AABlockTagProvider(output, lookup, helper));
        generator.addProvider(event.includeServer(), new AAItemTagProvider(output, lookup, blockTags.m_274426_(), helper));
        generator.addProvider(event.includeServer(), new DamageTypeTagsProvider(output, lookup, helper));
        // AAItemAttributes belongs to the older attribute system and shares AttributeType's registry
        // id, so it is left out. Damage multipliers are keyed by vanilla entity ids, so the
        // minecraft namespace is written as well.
        generator.addProvider(event.includeServer(), new DatapackBuiltinEntriesProvider(output, lookup, new RegistrySetBuilder()
                .m_254916_(Registries.f_268580_, AADamageTypes::bootstrap)
                .m_254916_(AttributeType.REGISTRY_KEY, AttributeTypes::bootstrap)
                .m_254916_(DamageMultiplier.REGISTRY_KEY, AADamageMultipliers::bootstrap)
                .m_254916_(MonsterMaterialSpec.REGISTRY_KEY, MonsterMaterials::bootstrap)
                .m_254916_(JewelSpec.REGISTRY_KEY, AAJewels::bootstrap),
                Set.of("minecraft", AttributeAdventureMod.MOD_ID)));
    }
}
