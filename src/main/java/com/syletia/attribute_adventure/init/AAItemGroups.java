/*
 * Defines three creative tabs in the attribute_adventure namespace with ItemGroup. The static
 * initialiser registers each into a CreativeModeTab DeferredRegister with an id, a translation key
 * and an icon stack supplier.
 */
package com.syletia.attribute_adventure.init;

import com.syletia.attribute_adventure.registry.JewelSpec;
import com.syletia.attribute_adventure.registry.MonsterMaterialSpec;
import com.syletia.attribute_adventure.util.ItemGroup;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;

public class AAItemGroups {
    public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "attribute_adventure");
    /**
     * The material and jewel tabs get their contents from the spec classes' fillDisplayStacks
     * methods, while ITEM is created with no content source.
     */
    public static final ItemGroup MATERIAL = ItemGroup.of(MonsterMaterialSpec::fillDisplayStacks);
    public static final ItemGroup JEWEL = ItemGroup.of(JewelSpec::fillDisplayStacks);
    public static final ItemGroup ITEM = ItemGroup.of();

    static {
        // This runs after the field initialisers above, so REGISTRY and all three groups exist
        // here. The icons are suppliers, so the AAItems get calls are put off until a supplier is
        // invoked.
        MATERIAL.register(REGISTRY, "monster_material", "itemGroup.attribute_adventure.monster_material", () -> new ItemStack(AAItems.CELESTIAL_SCALE.get()));
        JEWEL.register(REGISTRY, "jewel", "itemGroup.attribute_adventure.jewel", () -> new ItemStack(AAItems.JEWEL_4.get()));
        ITEM.register(REGISTRY, "item", "itemGroup.attribute_adventure.item", () -> new ItemStack(AAItems.GREEN_TEA_G.get()));
    }
}
