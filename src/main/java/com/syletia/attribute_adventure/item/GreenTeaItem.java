/*
 * A drinkable consumable whose finish-use handler heals the user by the configured health amount
 * on the server only. It then removes one item on both sides, while the use duration and the
 * progress bar come from MHPropsItem.
 */
package com.syletia.attribute_adventure.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class GreenTeaItem extends MHPropsItem {
    public final float health;

    public GreenTeaItem(float health, int time, Item.Properties props) {
        super(time, props);
        this.health = health;
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {//stack->itemStack that is consumed, entity->who consumes it
        if (!level.f_46443_) entity.m_5634_(this.health);
        stack.m_41774_(1);
        return stack;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }
}
