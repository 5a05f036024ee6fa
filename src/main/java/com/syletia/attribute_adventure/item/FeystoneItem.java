/*
 * Use on the server reads every jewel spec from the level's registry access, filters them by
 * rarity and gives one random match as a new stack. The feystone is consumed only when a jewel was
 * actually given. The candidate list is rebuilt on every use.
 */
package com.syletia.attribute_adventure.item;

import com.syletia.attribute_adventure.registry.JewelSpec;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Consumed on use to give the player a random jewel whose rarity fits this feystone's level.
 */
public class FeystoneItem extends Item {
    public final int level;

    public FeystoneItem(int level, Item.Properties props) {
        super(props);
        this.level = level;
    }

    public int getLevel() { return this.level; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Returns early on the client, so the random pick and the inventory change happen only on
        // the server.
        if (level.f_46443_) return InteractionResultHolder.m_19090_(stack);
        List<JewelSpec> jewels = getJewelsForLevel(level, this.level);
        // With no matching spec, the stack is returned untouched and nothing is given.
        if (jewels.isEmpty()) return InteractionResultHolder.m_19100_(stack);

        // m_188503_ draws an index below the list size, which cannot be 0 here because the empty
        // case returned above.
        ItemStack give = JewelSpec.makeStack(jewels.get(level.f_46441_.m_188503_(jewels.size())));
        if (!player.m_150109_().m_36054_(give)) player.m_36176_(give, false);//drop it if the inventory is full
        // Unless the abilities flag f_35937_ is set, one feystone is removed.
        if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        return InteractionResultHolder.m_19096_(stack);
    }


    private static List<JewelSpec> getJewelsForLevel(Level level, int feystoneLevel) {
        // Keeps rarity from 3 up to level+5 inclusive; e.g. level 1 allows rarities 3 to 6, while
        // a level below -2 yields an empty list.
        return level.m_9598_().m_175515_(JewelSpec.REGISTRY_KEY).m_123024_().filter(jewel -> {
            int jewelLevel=jewel.rarity();
            return jewelLevel >= 3 && jewelLevel <= feystoneLevel+5;
        }).collect(Collectors.toList());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.attribute_adventure.feystone.tooltip").m_130940_(ChatFormatting.BLUE));
    }
}
