/*
 * Lets an item stack supply its own display name through a capability, falling back to a
 * caller-given function when the capability is absent or gives null.
 */
package com.syletia.attribute_adventure.util;

import java.util.function.Function;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;

import org.jetbrains.annotations.Nullable;

public interface NameOverride
{
    /**
     * Returning null makes getDisplayName use the fallback instead.
     */
    @Nullable
    Component getName(ItemStack stack);

    public static Component getDisplayName(ItemStack stack, Capability<? extends NameOverride> cap, Function<ItemStack, Component> fallback)
    {
        NameOverride nameOverride = CapabilityUtil.getCapability(stack, cap);

        if (nameOverride != null)
        {
            Component name = nameOverride.getName(stack);

            if (name != null)
            {
                return name;
            }
        }

        return fallback.apply(stack);
    }
}
