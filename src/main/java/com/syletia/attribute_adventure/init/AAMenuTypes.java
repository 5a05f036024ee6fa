package com.syletia.attribute_adventure.init;

import com.syletia.attribute_adventure.inventory.JewelMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AAMenuTypes {

    /**
     * Entries take effect only after REGISTRY is registered to the mod event bus. The namespace
     * must match the mod id.
     */
    public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES,
            "attribute_adventure");

    /**
     * IForgeMenuType.create passes the window id, player inventory and the extra buffer the server
     * wrote when opening. JewelMenu::fromPacket must read that buffer in the same order it was
     * written.
     */
    public static final RegistryObject<MenuType<JewelMenu>> JEWEL = REGISTRY.register("jewel", () ->
            IForgeMenuType.create(JewelMenu::fromPacket));
}
