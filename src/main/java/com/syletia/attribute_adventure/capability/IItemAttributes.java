/*
 * Capability stored on item stacks that exposes their attribute levels, one major attribute and a
 * crit rate, and can name the stack, apply attribute damage on a hit and fill itself with random
 * levels. Because it extends TooltipComponent, it can also serve as tooltip data.
 */
package com.syletia.attribute_adventure.capability;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.syletia.attribute_adventure.registry.ItemAttribute;

import it.unimi.dsi.fastutil.objects.Reference2IntMap;

import java.util.Random;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.AutoRegisterCapability;

@AutoRegisterCapability
public interface IItemAttributes extends TooltipComponent {
    ResourceLocation IDENTIFIER = AttributeAdventureMod.makeId("item_attrs");
    
    void applyName(ItemStack stack);
    void applyDamage(LivingEntity attacker, LivingEntity target, float dmg);
    /**
     * maxLevel caps the levels drawn. The registry access lets an implementation look up the
     * available attributes.
     */
    void fillRandomly(RegistryAccess registryAccess, Random random, int maxLevel);
    
    boolean contains(ItemAttribute attr);
    ItemAttribute getMajor();
    Reference2IntMap<ItemAttribute> getLevels();
    int getCritRate();
}
