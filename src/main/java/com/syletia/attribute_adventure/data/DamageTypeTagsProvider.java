/*
 * Writes damage type tags in layers. Each of five element tags gets one mod damage type key,
 * ATTR_DAMAGE gathers the five tags, and two DamageTypeTags entries in turn take ATTR_DAMAGE. A
 * new element type reaches both outer tags once its tag is listed under ATTR_DAMAGE.
 */
package com.syletia.attribute_adventure.data;

import com.syletia.attribute_adventure.init.AADamageTypes;
import com.syletia.attribute_adventure.tags.AADamageTypeTags;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageType;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DamageTypeTagsProvider extends TagsProvider<DamageType> {

    /**
     * The constructor is protected, so only this package or subclasses can create the provider. It
     * is bound to the Registries.f_268580_ registry.
     */
    protected DamageTypeTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> future, @Nullable ExistingFileHelper helper) {
        super(output, Registries.f_268580_, future, "attribute_adventure", helper);
    }

    @Override
    protected void m_6577_(HolderLookup.@NotNull Provider registry) {
        this.m_206424_(AADamageTypeTags.WATER_DAMAGE).m_255204_(AADamageTypes.WATER_ATTR);
        this.m_206424_(AADamageTypeTags.ICE_DAMAGE).m_255204_(AADamageTypes.ICE_ATTR);
        this.m_206424_(AADamageTypeTags.DRAGON_DAMAGE).m_255204_(AADamageTypes.DRAGON_ATTR);
        this.m_206424_(AADamageTypeTags.LIGHTNING_DAMAGE).m_255204_(AADamageTypes.LIGHTNING_ATTR);
        this.m_206424_(AADamageTypeTags.FIRE_DAMAGE).m_255204_(AADamageTypes.FIRE_ATTR);

        this.m_206424_(AADamageTypeTags.ATTR_DAMAGE)
                .m_206428_(AADamageTypeTags.FIRE_DAMAGE)
                .m_206428_(AADamageTypeTags.LIGHTNING_DAMAGE)
                .m_206428_(AADamageTypeTags.DRAGON_DAMAGE)
                .m_206428_(AADamageTypeTags.ICE_DAMAGE)
                .m_206428_(AADamageTypeTags.WATER_DAMAGE);

        // These two reference ATTR_DAMAGE rather than the five keys, so every element damage type
        // joins them through the nested tags.
        this.m_206424_(DamageTypeTags.f_268627_).m_206428_(AADamageTypeTags.ATTR_DAMAGE);
        this.m_206424_(DamageTypeTags.f_273821_).m_206428_(AADamageTypeTags.ATTR_DAMAGE);
    }
}
