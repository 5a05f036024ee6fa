/*
 * Fills three item tags for the mod in one pass of m_6577_, each built by chaining m_255245_ onto
 * the builder from m_206424_. IS_ITEM gets four mod items and IS_GREAT gets the two G variants.
 * CAN_EAT_QUICKLY_FOOD gets both green teas plus 31 vanilla Items, 33 entries in all.
 */
package com.syletia.attribute_adventure.data;

import com.syletia.attribute_adventure.init.AAItems;
import com.syletia.attribute_adventure.tags.AAItemTags;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class AAItemTagProvider extends ItemTagsProvider {
    /**
     * blockTags is passed straight to the superclass, and nothing in this class reads it.
     */
    public AAItemTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, CompletableFuture<TagsProvider.TagLookup<Block>> blockTags, @Nullable ExistingFileHelper existingFileHelper) {
        super(output, lookupProvider, blockTags, "attribute_adventure", existingFileHelper);
    }

    @Override
    protected void m_6577_(HolderLookup.Provider pProvider) {
        // IS_ITEM lists both teas and both whetstones, plain and G, so it contains every member of
        // IS_GREAT below.
        this.m_206424_(AAItemTags.IS_ITEM)
                .m_255245_(AAItems.GREEN_TEA_G.get())
                .m_255245_(AAItems.WHET_STONE_G.get())
                .m_255245_(AAItems.GREEN_TEA.get())
                .m_255245_(AAItems.WHET_STONE.get());

        // IS_GREAT holds only the G variants. Plain GREEN_TEA and WHET_STONE stay out.
        this.m_206424_(AAItemTags.IS_GREAT)
                .m_255245_(AAItems.GREEN_TEA_G.get())
                .m_255245_(AAItems.WHET_STONE_G.get());
        // The two green teas are the only mod items here, and neither whetstone is added. To add a
        // food, append another m_255245_ to this chain.
        this.m_206424_(AAItemTags.CAN_EAT_QUICKLY_FOOD)
                .m_255245_(AAItems.GREEN_TEA_G.get())
                .m_255245_(AAItems.GREEN_TEA.get())
                .m_255245_(Items.f_42410_)
                .m_255245_(Items.f_42436_)
                .m_255245_(Items.f_42437_)
                .m_255245_(Items.f_42406_)
                .m_255245_(Items.f_42580_)
                .m_255245_(Items.f_42486_)
                .m_255245_(Items.f_42582_)
                .m_255245_(Items.f_42659_)
                .m_255245_(Items.f_42698_)
                .m_255245_(Items.f_42530_)
                .m_255245_(Items.f_42531_)
                .m_255245_(Items.f_42579_)
                .m_255245_(Items.f_42485_)
                .m_255245_(Items.f_42581_)
                .m_255245_(Items.f_42658_)
                .m_255245_(Items.f_42697_)
                .m_255245_(Items.f_42526_)
                .m_255245_(Items.f_42527_)
                .m_255245_(Items.f_42528_)
                .m_255245_(Items.f_42529_)
                .m_255245_(Items.f_42619_)
                .m_255245_(Items.f_42620_)
                .m_255245_(Items.f_42674_)
                .m_255245_(Items.f_42732_)
                .m_255245_(Items.f_42734_)
                .m_255245_(Items.f_42400_)
                .m_255245_(Items.f_42699_)
                .m_255245_(Items.f_42572_)
                .m_255245_(Items.f_42502_)
                .m_255245_(Items.f_42687_)
                .m_255245_(Items.f_42718_);

    }
}
