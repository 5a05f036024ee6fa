/*
 * Gives each stack its own JewelImpl capability, which drives both the display name and the rarity
 * tooltip. The name is produced by NameOverride with the JEWEL capability, and the lambda supplies
 * the default name as a fallback.
 */
package com.syletia.attribute_adventure.item;

import com.syletia.attribute_adventure.capability.Jewel;
import com.syletia.attribute_adventure.capability.JewelImpl;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.util.CapabilityUtil;
import com.syletia.attribute_adventure.util.NameOverride;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import org.jetbrains.annotations.Nullable;

public class JewelItem extends Item {
    public JewelItem(Item.Properties props) {
        super(props);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return NameOverride.getDisplayName(stack, AACapabilities.JEWEL, s -> super.m_7626_(s));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        Jewel jewel = CapabilityUtil.getCapability(stack, AACapabilities.JEWEL);
        // Only a JewelImpl exposes getRarity, so other Jewel implementations add no tooltip line.
        if (jewel instanceof JewelImpl) {
            int rarity = ((JewelImpl)jewel).getRarity();
            // Rarity 1 or lower adds nothing; e.g. rarity 3 adds one blue line that passes 3 to
            // the translation.
            if (rarity > 1) tooltip.add(Component.m_237110_("tooltip.attribute_adventure.rarity", rarity)
                    .m_130940_(ChatFormatting.BLUE));
        }
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {//each stack gets its own jewel capability instance
        return new JewelImpl();
    }
}
