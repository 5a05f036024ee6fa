/*
 * Declares eight shaped crafting recipes that form upgrade chains: WHET_STONE feeds WHET_STONE_G,
 * GREEN_TEA feeds GREEN_TEA_G, and GREEN_TEA_G feeds MAX_POTION, while ATTR_BOOK stands alone.
 * Each builder maps pattern keys to ingredients, adds two named m_126132_ entries built from its
 * ingredients, and hands the result to pRecipeOutput. GREEN_TEA and GREEN_TEA_G each have two
 * recipes, so the second of each is saved under a suffixed name.
 */
package com.syletia.attribute_adventure.data;

import com.syletia.attribute_adventure.init.AAItems;

import java.util.function.Consumer;

import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.data.recipes.RecipeBuilder;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.world.item.Items;

public class AARecipeProvider extends RecipeProvider {
    public AARecipeProvider(PackOutput pOutput) {
        super(pOutput);
    }

    @Override
    protected void m_245200_(Consumer<FinishedRecipe> pRecipeOutput) {
        // The three-row pattern puts A in the centre with a B on each of its four sides. The
        // corner cells stay blank, so the recipe uses one A and four B.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.TOOLS, AAItems.ATTR_BOOK.get())
                .m_126127_('A', Items.f_42517_)
                .m_126127_('B', Items.f_42415_)
                .m_126130_(" B ")
                .m_126130_("BAB")
                .m_126130_(" B ")
                .m_126132_("has_diamond", RecipeProvider.m_125977_(Items.f_42415_))
                .m_126132_("has_book", RecipeProvider.m_125977_(Items.f_42517_))
                .m_176498_(pRecipeOutput);

        // Same plus shape with a G tea at the centre, so MAX_POTION needs GREEN_TEA_G crafted
        // first.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.FOOD, AAItems.MAX_POTION.get())
                .m_126127_('A', AAItems.GREEN_TEA_G.get())
                .m_126127_('B', Items.f_42415_)
                .m_126130_(" B ")
                .m_126130_("BAB")
                .m_126130_(" B ")
                .m_126132_("has_diamond", RecipeProvider.m_125977_(Items.f_42415_))
                .m_126132_("has_green_tea", RecipeProvider.m_125977_(AAItems.GREEN_TEA_G.get()))
                .m_176498_(pRecipeOutput);

        // Built only from f_42749_ and f_42594_, so this recipe is the entry point of the
        // whetstone chain.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, AAItems.WHET_STONE.get())
                .m_126127_('A', Items.f_42749_)
                .m_126127_('B', Items.f_42594_)
                .m_126130_(" B ")
                .m_126130_("BAB")
                .m_126130_(" B ")
                .m_126132_("has_iron_nugget", RecipeProvider.m_125977_(Items.f_42749_))
                .m_126132_("has_cobblestone", RecipeProvider.m_125977_(Items.f_42594_))
                .m_176498_(pRecipeOutput);

        // Takes the WHET_STONE made above as its centre, ringed by f_42749_ instead of f_42594_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, AAItems.WHET_STONE_G.get())
                .m_126127_('A', AAItems.WHET_STONE.get())
                .m_126127_('B', Items.f_42749_)
                .m_126130_(" B ")
                .m_126130_("BAB")
                .m_126130_(" B ")
                .m_126132_("has_iron_nugget", RecipeProvider.m_125977_(Items.f_42749_))
                .m_126132_("has_whet_stone", RecipeProvider.m_125977_(AAItems.WHET_STONE.get()))
                .m_176498_(pRecipeOutput);

        // A single row of three: one A between two B makes one GREEN_TEA.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.FOOD, AAItems.GREEN_TEA.get())
                .m_126127_('A', Items.f_41865_)
                .m_126127_('B', Items.f_41952_)
                .m_126130_("BAB")
                .m_126132_("has_fern", RecipeProvider.m_125977_(Items.f_41865_))
                .m_126132_("has_brown_mushroom", RecipeProvider.m_125977_(Items.f_41952_))
                .m_176498_(pRecipeOutput);

        // Second GREEN_TEA recipe. It swaps A to f_42211_ and yields 2 through m_246608_. It is
        // saved under the m_176493_ name plus "_1" so it does not share a name with the recipe
        // above.
        ShapedRecipeBuilder.m_246608_(RecipeCategory.FOOD, AAItems.GREEN_TEA.get(), 2)
                .m_126127_('A', Items.f_42211_)
                .m_126127_('B', Items.f_41952_)
                .m_126130_("BAB")
                .m_126132_("has_large_fern", RecipeProvider.m_125977_(Items.f_42211_))
                .m_126132_("has_brown_mushroom", RecipeProvider.m_125977_(Items.f_41952_))
                .m_176500_(pRecipeOutput, RecipeBuilder.m_176493_(AAItems.GREEN_TEA.get()) + "_1");
        // The tea sits in the middle here, so one tea plus two B gives a single G tea.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.FOOD, AAItems.GREEN_TEA_G.get())
                .m_126127_('A', AAItems.GREEN_TEA.get())
                .m_126127_('B', Items.f_41952_)
                .m_126130_("BAB")
                .m_126132_("has_green_tea", RecipeProvider.m_125977_(AAItems.GREEN_TEA.get()))
                .m_126132_("has_brown_mushroom", RecipeProvider.m_125977_(Items.f_41952_))
                .m_176498_(pRecipeOutput);

        // Also yields G tea, so it takes the "_1" suffix to avoid the id of the recipe above. Two
        // teas around one mushroom yield 2.
        ShapedRecipeBuilder.m_246608_(RecipeCategory.FOOD, AAItems.GREEN_TEA_G.get(), 2)
                .m_126127_('A', AAItems.GREEN_TEA.get())
                .m_126127_('B', Items.f_41952_)
                .m_126130_("ABA")
                .m_126132_("has_green_tea", RecipeProvider.m_125977_(AAItems.GREEN_TEA.get()))
                .m_126132_("has_brown_mushroom", RecipeProvider.m_125977_(Items.f_41952_))
                .m_176500_(pRecipeOutput, RecipeBuilder.m_176493_(AAItems.GREEN_TEA_G.get()) + "_1");
    }
}
