/*
 * A two-second eaten consumable that, on the server, sets the user's health to its maximum value.
 * It then removes one item from the stack on both sides.
 */
package com.syletia.attribute_adventure.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class MaxPotionItem extends MHPropsItem {
    public MaxPotionItem(Item.Properties props) {
        super(2, props);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.f_46443_) entity.m_21153_(entity.m_21233_());
        stack.m_41774_(1);
        return stack;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.EAT;
    }
}
