/*
 * Keeps the item registry objects registered through it and builds a creative tab whose display
 * generator adds those items, then calls the optional fill generator with the same parameters and
 * output. The item list is read only when the generator runs, not when the tab is registered, so
 * items registered through the group after the tab still appear.
 */
package com.syletia.attribute_adventure.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.Nullable;

/**
 * A creative tab and the items registered through it. The tab shows those items in registration
 * order, then whatever the fill function adds.
 */
public class ItemGroup
{
    /**
     * Registration order is the display order; get() is called on each entry only inside the
     * display generator.
     */
    private final List<RegistryObject<? extends Item>> items = new ArrayList<>();
    @Nullable
    private final CreativeModeTab.DisplayItemsGenerator fill;

    private ItemGroup(@Nullable CreativeModeTab.DisplayItemsGenerator fill)
    {
        this.fill = fill;
    }

    public static ItemGroup of()
    {
        return new ItemGroup(null);
    }

    public static ItemGroup of(CreativeModeTab.DisplayItemsGenerator fill)
    {
        return new ItemGroup(fill);
    }

    public <T extends Item> RegistryObject<T> register(DeferredRegister<Item> register, String name, Supplier<T> supplier)
    {
        RegistryObject<T> item = register.register(name, supplier);
        items.add(item);
        return item;
    }

    public RegistryObject<CreativeModeTab> register(DeferredRegister<CreativeModeTab> register, String name, String titleKey, Supplier<ItemStack> icon)
    {
        return register.register(name, () -> CreativeModeTab.builder()
                .m_257941_(Component.m_237115_(titleKey))
                .m_257737_(icon)
                .m_257501_((parameters, output) -> {
                    items.forEach(item -> output.m_246326_(item.get()));
                    // Groups made with of() have no fill and show their registered items only.
                    if (fill != null)
                        fill.m_257865_(parameters, output);
                })
                .m_257652_());
    }
}
