/*
 * Gives every stack its own TypedMonsterMaterial capability, which then drives both the display
 * name and the tooltip. The name goes through NameOverride with the MONSTER_MATERIAL capability,
 * and the lambda supplies the default name as a fallback. Tooltip lines are left entirely to the
 * capability's appendTooltips.
 */
package com.syletia.attribute_adventure.item;

import com.syletia.attribute_adventure.capability.MonsterMaterial;
import com.syletia.attribute_adventure.capability.TypedMonsterMaterial;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.util.CapabilityUtil;
import com.syletia.attribute_adventure.util.NameOverride;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import org.jetbrains.annotations.Nullable;

public class MonsterMaterialItem extends Item {
    public MonsterMaterialItem(Item.Properties props) { super(props); }


    @Override
    public Component m_7626_(ItemStack stack) {
        return NameOverride.getDisplayName(stack, AACapabilities.MONSTER_MATERIAL, s -> super.m_7626_(s));
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        return new TypedMonsterMaterial();
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltips, TooltipFlag flag) {
        MonsterMaterial material = CapabilityUtil.getCapability(stack, AACapabilities.MONSTER_MATERIAL);
        // Without the capability, the tooltip gets no extra lines.
        if(material!=null){
            material.appendTooltips(stack,level,tooltips,flag);
        }
    }
}
