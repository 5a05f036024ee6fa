/*
 * Block tag provider for the attribute_adventure namespace. Its tag-building override is empty, so
 * running it adds no block tag entries.
 */
package com.syletia.attribute_adventure.data;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraftforge.common.data.BlockTagsProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class AABlockTagProvider extends BlockTagsProvider {

    public AABlockTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, @Nullable ExistingFileHelper existingFileHelper) {
        super(output, lookupProvider, "attribute_adventure", existingFileHelper);
    }

    /**
     * The body is empty, so pProvider goes unused and no block tags are built.
     */
    @Override
    protected void m_6577_(HolderLookup.Provider pProvider) {


    }
}
