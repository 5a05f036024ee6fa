/*
 * An item whose displayed name comes from NameOverride using the TALISMAN capability, with the
 * default item name supplied through the lambda as a fallback.
 */
package com.syletia.attribute_adventure.item;

import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.util.NameOverride;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class TalismanItem extends Item {
    public TalismanItem(Item.Properties props) {
        super(props);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return NameOverride.getDisplayName(stack, AACapabilities.TALISMAN, s -> super.m_7626_(s));
    }

}
