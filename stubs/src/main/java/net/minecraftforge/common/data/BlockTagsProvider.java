// Stand-in for Forge 47: the block tags provider, written to data/<ns>/tags/blocks.
package net.minecraftforge.common.data;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

/**
 * This extends TagsProvider, while Forge's extends IntrinsicHolderTagsProvider, whose tag
 * appenders also take blocks directly.
 */
public abstract class BlockTagsProvider extends TagsProvider<Block> {
    public BlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, @Nullable ExistingFileHelper existingFileHelper) {
        super(output, Registries.f_256747_, lookupProvider, modId, existingFileHelper);
    }
}
