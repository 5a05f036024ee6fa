/*
 * Bootstraps the mod: the constructor attaches every deferred register and three lifecycle
 * listeners to the mod event bus, then registers capability, tag-reload, login and respawn
 * handlers on the Forge game bus. During loading, the mod bus fires registerDataPackRegistry to
 * declare four data-driven registries, entityAttributeModificationEvent to give one entity type
 * seven extra attributes, and onCommonSetup to register network messages. makeId and makeKey are
 * shared helpers that the capability interfaces and other classes use to build identifiers and
 * registry keys.
 */
package com.syletia.attribute_adventure;

import com.syletia.attribute_adventure.capability.PlayerSkillsImpl;
import com.syletia.attribute_adventure.capability.PlayerTalismanImpl;
import com.syletia.attribute_adventure.capability.PlayerTemporarySkillImpl;
import com.syletia.attribute_adventure.capability.SkillsImpl;
import com.syletia.attribute_adventure.init.AAAttributes;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.init.AAEffect;
import com.syletia.attribute_adventure.init.AAEnchantments;
import com.syletia.attribute_adventure.init.AAItemGroups;
import com.syletia.attribute_adventure.init.AAItems;
import com.syletia.attribute_adventure.init.AAMenuTypes;
import com.syletia.attribute_adventure.init.AASkills;
import com.syletia.attribute_adventure.init.MonsterMaterials;
import com.syletia.attribute_adventure.network.NetworkHandler;
import com.syletia.attribute_adventure.registry.AttributeType;
import com.syletia.attribute_adventure.registry.DamageMultiplier;
import com.syletia.attribute_adventure.registry.JewelSpec;
import com.syletia.attribute_adventure.registry.MonsterMaterialSpec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DataPackRegistryEvent;

import org.jetbrains.annotations.NotNull;

/**
 * Forge instantiates this class through this annotation when it loads the mod whose id equals
 * MOD_ID, which runs the constructor below.
 */
@Mod(AttributeAdventureMod.MOD_ID)
public class AttributeAdventureMod
{
    public static final String MOD_ID = "attribute_adventure";
    /**
     * Base for every id made by makeId; the IDENTIFIER constants of the capability interfaces are
     * all derived from it.
     */
    public static final ResourceLocation ROOT = new ResourceLocation(MOD_ID, "root");

    /**
     * The suppression covers the deprecated call made on ROOT.
     */
    @SuppressWarnings("deprecation")
    public static @NotNull ResourceLocation makeId(String path) {
        return ROOT.m_247449_(path);
    }

    /**
     * Wraps makeId(path) into a key for the given registry; the type parameter ties the key to
     * that registry's element type.
     */
    public static @NotNull <T> ResourceKey<T> makeKey(ResourceKey<? extends Registry<T>> registry, String path) {
        return ResourceKey.m_135785_(registry, makeId(path));
    }

    public AttributeAdventureMod()
    {
        //noinspection removal
        IEventBus eventBus = FMLJavaModLoadingContext.get().getModEventBus();
        AASkills.init();
        // A deferred register only creates its entries if it is attached to the mod bus here,
        // during construction, before the registration events fire.
        AAEnchantments.REGISTER.register(eventBus);
        AAItems.REGISTER.register(eventBus);
        AAAttributes.REGISTER.register(eventBus);
        AAItemGroups.REGISTRY.register(eventBus);
        AAEffect.REGISTER.register(eventBus);
        AAMenuTypes.REGISTRY.register(eventBus);
        eventBus.addListener(AttributeAdventureMod::registerDataPackRegistry);
        eventBus.addListener(AttributeAdventureMod::entityAttributeModificationEvent);
        eventBus.addListener(AttributeAdventureMod::onCommonSetup);

        // The variable is reused for the game bus; the two generic listeners only receive
        // capability-attachment events whose generic type is ItemStack or Entity respectively.
        eventBus = MinecraftForge.EVENT_BUS;
        eventBus.addGenericListener(ItemStack.class, AACapabilities::attachCapabilitiesItemStack);
        eventBus.addGenericListener(Entity.class, AACapabilities::attachCapabilitiesEntity);
        eventBus.addListener(MonsterMaterials::onTagsUpdated);
        eventBus.addListener(PlayerSkillsImpl::onPlayerLogin);
        eventBus.addListener(PlayerTalismanImpl::onPlayerLogin);
        eventBus.addListener(PlayerTemporarySkillImpl::onPlayerLogin);
        eventBus.addListener(SkillsImpl::onPlayerRespawn);
        eventBus.addListener(PlayerTalismanImpl::onPlayerRespawn);
    }

    public static void onCommonSetup(FMLCommonSetupEvent event) {
        NetworkHandler.register();
    }

    /**
     * For each registry the first codec decodes data pack entries and the second is passed as the
     * network codec used to sync entries to clients; JewelSpec uses one codec for both.
     */
    public static void registerDataPackRegistry(DataPackRegistryEvent.NewRegistry event) {
        event.dataPackRegistry(AttributeType.REGISTRY_KEY, AttributeType.DIRECT_CODEC, AttributeType.DEFERRED_CODEC);
        event.dataPackRegistry(DamageMultiplier.REGISTRY_KEY, DamageMultiplier.DIRECT_CODEC, DamageMultiplier.DEFERRED_CODEC);
        event.dataPackRegistry(MonsterMaterialSpec.REGISTRY_KEY, MonsterMaterialSpec.DIRECT_CODEC, MonsterMaterialSpec.DEFERRED_CODEC);
        event.dataPackRegistry(JewelSpec.REGISTRY_KEY, JewelSpec.CODEC, JewelSpec.CODEC);
    }

    /**
     * Entity types not listed here get no instance of these seven attributes, and
     * ItemDefenseImpl.getResistanceValue reads 0 for any missing instance.
     */
    public static void entityAttributeModificationEvent(EntityAttributeModificationEvent event) {
        event.add(EntityType.f_20532_, AAAttributes.CRITICAL.get());
        event.add(EntityType.f_20532_, AAAttributes.DEFENSE.get());
        event.add(EntityType.f_20532_, AAAttributes.FIRE_RESISTANCE.get());
        event.add(EntityType.f_20532_,AAAttributes.DRAGON_RESISTANCE.get());
        event.add(EntityType.f_20532_,AAAttributes.WATER_RESISTANCE.get());
        event.add(EntityType.f_20532_,AAAttributes.ICE_RESISTANCE.get());
        event.add(EntityType.f_20532_,AAAttributes.LIGHTNING_RESISTANCE.get());
    }
}
