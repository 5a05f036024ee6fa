/*
 * Describes the data a monster material item carries: its source entity type, a level, a color and
 * extra tooltip lines, with a mutable variant that can set the source. getLayerColor reads the
 * stack's MONSTER_MATERIAL capability to tint the item's first render layer.
 */
package com.syletia.attribute_adventure.capability;

import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.util.CapabilityUtil;
import com.syletia.attribute_adventure.util.NameOverride;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.AutoRegisterCapability;

import org.jetbrains.annotations.Nullable;

@AutoRegisterCapability
public interface MonsterMaterial extends NameOverride {
    // can only change the color of the first layer,
    // if another layer's color needs to be changed, please make a new instance of ItemColor
    static int getLayerColor(ItemStack stack, int layer) {
        if (layer == 0) {
            var data = CapabilityUtil.getCapability(stack, AACapabilities.MONSTER_MATERIAL);
            // Stacks without the capability are tinted white, the same value the default getColor
            // returns.
            return data == null ? 0xFFFFFF : data.getColor();
        }
        // Every layer other than 0 gets -1.
        return -1;
    }

    void appendTooltips(ItemStack stack, @Nullable Level level, List<Component> tooltips, TooltipFlag flag);
    @Nullable EntityType<?> getSource();
    int getLevel();
    default int getColor() { return 0xFFFFFF; }

    interface Mutable extends MonsterMaterial {
        void setSource(@Nullable EntityType<?> source);
    }
}
