/*
 * Generates item model files in the attribute_adventure namespace. Some items get the inherited
 * one-argument basicItem, and the rest go through two local helpers keyed by RegistryObject. One
 * helper inherits an existing parent model, and the other builds a flat model from a shared
 * texture path. Both helpers name each model by the full id string, so items that share a parent
 * or a texture still get separate model files.
 */
package com.syletia.attribute_adventure.data;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.syletia.attribute_adventure.init.AAItems;

import java.util.Objects;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.model.generators.ItemModelBuilder;
import net.minecraftforge.client.model.generators.ItemModelProvider;
import net.minecraftforge.client.model.generators.ModelFile;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.RegistryObject;

public class AAItemModelProvider extends ItemModelProvider {

    public AAItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "attribute_adventure", existingFileHelper);
    }

    @Override
    protected void registerModels() {
        basicItem(AAItems.FLUID.get());
        basicItem(AAItems.SHELL.get());
        basicItem(AAItems.MOON_FLOWER.get());
        basicItem(AAItems.SCALE.get());
        basicItem(AAItems.ORE.get());
        basicItem(AAItems.BALL.get());
        basicItem(AAItems.BONE.get());
        basicItem(AAItems.TAIL.get());
        basicItem(AAItems.PELT.get());
        basicItem(AAItems.CLAW.get());
        basicItem(AAItems.BAG.get());
        basicItem(AAItems.CELESTIAL_SCALE.get());
        basicItem(AAItems.WHET_STONE.get());
        basicItem(AAItems.JEWEL_1.get());
        basicItem(AAItems.JEWEL_2.get());
        basicItem(AAItems.JEWEL_3.get());
        basicItem(AAItems.JEWEL_4.get());

        // These four take an existing model as parent instead of a texture of their own. Both
        // green teas share the fluid parent, so changing that model changes both.
        withExistingParent(AAItems.WHET_STONE_G, AttributeAdventureMod.makeId("item/whetstone"));
        withExistingParent(AAItems.GREEN_TEA_G, AttributeAdventureMod.makeId("item/fluid"));
        withExistingParent(AAItems.GREEN_TEA, AttributeAdventureMod.makeId("item/fluid"));
        withExistingParent(AAItems.MAX_POTION, AttributeAdventureMod.makeId("item/bag"));

        basicItem(AAItems.ATTR_BOOK, "item/book");

        // All seven feystones pass the same "item/feystone" path, so they share one texture and
        // differ only in their model file name.
        basicItem(AAItems.FEYSTONE_1, "item/feystone");
        basicItem(AAItems.FEYSTONE_2, "item/feystone");
        basicItem(AAItems.FEYSTONE_3, "item/feystone");
        basicItem(AAItems.FEYSTONE_4, "item/feystone");
        basicItem(AAItems.FEYSTONE_5, "item/feystone");
        basicItem(AAItems.FEYSTONE_6, "item/feystone");
        basicItem(AAItems.FEYSTONE_7, "item/feystone");
        basicItem(AAItems.TALISMAN.get());
        basicItem(AAItems.UNKNOWN_TALISMAN.get());

        basicItem(AAItems.ATTACK_FRUIT_1, "item/skill_fruit");
        basicItem(AAItems.ATTACK_FRUIT_2, "item/skill_fruit");
        basicItem(AAItems.CRITICAL_BOOST_FRUIT_1, "item/skill_fruit");
        basicItem(AAItems.CRITICAL_BOOST_FRUIT_2, "item/skill_fruit");
        basicItem(AAItems.NO_REFUND_FRUIT, "item/skill_fruit");
        basicItem(AAItems.HEALTH_FRUIT_1, "item/skill_fruit");
        basicItem(AAItems.HEALTH_FRUIT_3, "item/skill_fruit");
    }

    /**
     * Taking a RegistryObject lets callers skip .get(). Objects.toString turns a null id into the
     * text "null" instead of throwing.
     */
    public ItemModelBuilder withExistingParent(RegistryObject<?> item, ResourceLocation parent) {
        return withExistingParent(Objects.toString(item.getId()), parent);
    }

    public ItemModelBuilder basicItem(RegistryObject<?> item, String texture) {
        ResourceLocation id = item.getId();
        // This check only runs with assertions enabled. Otherwise a null id fails with a
        // NullPointerException on the next line.
        assert id != null;
        // The "item/generated" parent is wrapped unchecked. layer0 comes from m_247449_ on the
        // item id with the given texture path.
        return getBuilder(id.toString())
                .parent(new ModelFile.UncheckedModelFile("item/generated"))
                .texture("layer0", id.m_247449_(texture));
    }
}
