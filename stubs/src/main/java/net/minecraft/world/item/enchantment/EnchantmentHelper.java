// Stand-in for Minecraft 1.20.1: reads enchantments from a stack's "Enchantments" tag and runs their hooks.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentHelper {
    /** getEnchantments: each registered enchantment on the stack with its level */
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> levels = new LinkedHashMap<>();
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return levels;
        for (Tag entry : tag.m_128437_("Enchantments", 10)) {
            CompoundTag enchantment = (CompoundTag) entry;
            ResourceLocation id = ResourceLocation.m_135820_(enchantment.m_128461_("id"));
            Enchantment value = id == null ? null : ForgeRegistries.ENCHANTMENTS.getValue(id);
            if (value != null) levels.put(value, enchantment.m_128451_("lvl"));
        }
        return levels;
    }

    /** getItemEnchantmentLevel */
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        return m_44831_(stack).getOrDefault(enchantment, 0);
    }

    /** getDamageBonus: the stack's enchantments' extra damage against that mob type */
    public static float m_44833_(ItemStack stack, MobType type) {
        float bonus = 0.0F;
        for (Map.Entry<Enchantment, Integer> entry : m_44831_(stack).entrySet()) {
            bonus += entry.getKey().m_7335_(entry.getValue(), type);
        }
        return bonus;
    }
}
