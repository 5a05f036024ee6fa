/*
 * A base for timed consumables. Using the item starts a hold lasting seconds*20 ticks, and the
 * item bar shows how far the local player's use has progressed.
 */
package com.syletia.attribute_adventure.item;

import com.syletia.attribute_adventure.client.AAClient;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class MHPropsItem extends Item {

    private final int duration;

    public MHPropsItem(int seconds, Item.Properties props) {
        super(props);
        // Converts seconds to ticks at 20 per second, e.g. 2 seconds gives 40.
        duration = seconds * 20;
    }

    @Override
    public boolean m_142522_(ItemStack pStack) {
        Player player = AAClient.getLocalPlayer();
        // The bar appears only while the local player is using this exact stack instance, compared
        // by reference.
        return player != null && player.m_21211_() == pStack;
    }

    @Override
    public int m_142159_(ItemStack pStack) {
        return 43520;
    }

    @Override
    public int m_142158_(ItemStack pStack) {
        Player player = AAClient.getLocalPlayer();
        // Width grows as use proceeds: with 40 total and 10 remaining ticks, 13 - round(3.25) =
        // 10; no local player gives the full 13.
        return player == null ? 13 : 13 - Math.round(13 * player.m_21212_() / (float) m_8105_(pStack));
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return duration;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Begins using the item in that hand; the effect runs in the subclass's finish-use
        // override once the duration ends.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }
}
