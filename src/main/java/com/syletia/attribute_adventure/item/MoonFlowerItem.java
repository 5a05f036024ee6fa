/*
 * A netherite-tier sword with an attack damage bonus of 9999 and an attack speed modifier of 20,
 * whose tooltip always shows the same single translated line.
 */
package com.syletia.attribute_adventure.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class MoonFlowerItem extends SwordItem {
    public MoonFlowerItem(Item.Properties props) { super(Tiers.NETHERITE, 9999, 20, props); }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltips, TooltipFlag flag) {
        tooltips.add(Component.m_237115_("item.attribute_adventure.moon_flower.tooltip"));
    }
}
